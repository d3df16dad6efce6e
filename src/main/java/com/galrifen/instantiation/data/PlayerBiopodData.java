/*
 * Keeps each player's biopod positions in placement order and removes their world blocks when
 * entries are evicted or cleared. A player's list is created on first add. removeOldestBiopod and
 * clearPlayerBiopods drop records and then destroy blocks through destroyBiopodAt, while
 * removeBiopod and removeBiopodAt only edit the records.
 */
package com.galrifen.instantiation.data;

import com.galrifen.instantiation.blocks.BiopodBlock;
import com.galrifen.instantiation.init.BlockInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PlayerBiopodData {

	/**
	 * The most biopods a player keeps; the item removes the oldest before placing another.
	 */
	public static final int MAX_BIOPODS = 8; 

	private final Map<UUID, List<BlockPos>> playerBiopods = new HashMap<>();

	public void addBiopod(UUID playerId, BlockPos pos, Level level) {
		// Appending keeps index 0 as the oldest position. Duplicates are not checked.
		List<BlockPos> biopods = playerBiopods.computeIfAbsent(playerId, k -> new ArrayList<>());
		biopods.add(pos);
	}

	public void removeBiopod(UUID playerId, BlockPos pos, Level level) {
		List<BlockPos> biopods = playerBiopods.get(playerId);
		if (biopods != null)
			biopods.remove(pos);
	}

	public void removeBiopodAt(BlockPos pos, Level level) {
		for (Map.Entry<UUID, List<BlockPos>> entry : playerBiopods.entrySet()) {
			// Stops at the first list that held the position, so at most one owner loses it.
			if (entry.getValue().remove(pos)) {
				break;
			}
		}
	}

	public void removeOldestBiopod(UUID playerId, Level level) {
		List<BlockPos> biopods = playerBiopods.get(playerId);
		if (biopods != null && !biopods.isEmpty()) {
			// The record is gone before the world is touched, even when the block there is no
			// longer a biopod.
			BlockPos oldestPos = biopods.remove(0); 

			destroyBiopodAt(oldestPos, level);
		}
	}

	private void destroyBiopodAt(BlockPos pos, Level level) {
		BlockState state = level.m_8055_(pos);
		// Only a block that is still a biopod or a deactivated biopod is replaced. Anything built
		// there since is left alone.
		if (state.m_60734_() == BlockInit.BIOPOD.get() || state.m_60734_() == BlockInit.DEACTIVATED_BIOPOD.get()) {

			BiopodBlock.markAsBeingDestroyed(pos);
			level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		}
	}

	public int getBiopodCount(UUID playerId) {
		List<BlockPos> biopods = playerBiopods.get(playerId);
		return biopods != null ? biopods.size() : 0;
	}

	public List<BlockPos> getPlayerBiopods(UUID playerId) {
		// An unknown player gets a fresh list that is not stored. A known player gets the live
		// list, so the caller's edits change the records.
		return playerBiopods.getOrDefault(playerId, new ArrayList<>());
	}

	public void clearPlayerBiopods(UUID playerId, Level level) {
		// The player's records are removed before the loop destroys the blocks.
		List<BlockPos> biopods = playerBiopods.remove(playerId);
		if (biopods != null) {

			for (BlockPos pos : biopods) {
				destroyBiopodAt(pos, level);
			}
		}
	}
}
