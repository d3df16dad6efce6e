// Stand-in for Minecraft 1.20.1's PlayerModelPart (host, not the real code): the skin layers a player may show.
package net.minecraft.world.entity.player;

public enum PlayerModelPart { CAPE, JACKET, LEFT_SLEEVE, RIGHT_SLEEVE, LEFT_PANTS_LEG, RIGHT_PANTS_LEG, HAT }
