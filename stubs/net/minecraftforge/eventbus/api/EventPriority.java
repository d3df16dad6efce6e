// Stand-in for Forge 47's EventPriority (host, not the real code): listener order on a bus, highest first.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
