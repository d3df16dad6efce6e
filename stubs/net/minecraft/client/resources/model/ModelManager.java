// Stand-in for Minecraft 1.20.1's ModelManager (host, not the real code): the baked-model holder renderers are given; it holds nothing here.
package net.minecraft.client.resources.model;

public class ModelManager {
    public ModelManager() { }
}
