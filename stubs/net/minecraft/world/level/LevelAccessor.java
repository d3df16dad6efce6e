// Stand-in for Minecraft 1.20.1's LevelAccessor (host, not the real code): read/write access to a level's blocks and entities.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader {
    /** setBlock(pos, state, flags): flag 1 notifies neighbours, 2 sends to clients, 16 skips neighbour shape updates. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** removeBlock */
    boolean m_7471_(BlockPos pos, boolean isMoving);

    /** setBlockAndUpdate: setBlock with flags 3. */
    default boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** players */
    List<? extends Player> m_6907_();

    /** getEntities(except, box, filter) */
    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter);

    /** getEntitiesOfClass(class, box, filter) */
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

    /** getEntitiesOfClass(class, box) */
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        // Spectators are included here; Minecraft's two-argument form filters them out.
        return m_6443_(type, box, e -> true);
    }

    /** getRandom */
    RandomSource m_213780_();

    /** getServer (nullable) */
    MinecraftServer m_7654_();

    /** playSound at a block's centre */
    void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
}
