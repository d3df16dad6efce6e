// Stand-in for Minecraft 1.20.1's ChunkSource (host, not the real code): the level's chunk access; this host keeps no chunks, so it only names its level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class ChunkSource {
    private final Level level;

    public ChunkSource(Level level) {
        this.level = level;
    }

    /** getLevel */
    public Level m_7653_() { return level; }

    /** Every chunk counts as loaded in this endless flat world. */
    public boolean m_5563_(int chunkX, int chunkZ) { return true; }
}
