// Stand-in for Minecraft 1.20.1's Enemy (host, not the real code): marks hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {}
