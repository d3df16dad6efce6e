// Stand-in for Minecraft 1.20.1's Registry (host, not the real code): only the type that registry keys name; the registries live in ForgeRegistries here.
package net.minecraft.core;

/**
 * Empty here; the game's Registry declares lookup methods.
 */
public interface Registry<T> {
}
