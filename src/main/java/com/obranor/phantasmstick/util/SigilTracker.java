/*
 * Keeps a player's block positions per dimension in the player's persistent data. A compound under
 * ROOT_KEY maps each dimension key string to a list of packed longs, which load and save read and
 * write in the same order.
 */
package com.obranor.phantasmstick.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class SigilTracker {
    private static final String ROOT_KEY = "phantasmstick_sigils";

    private static String dimKey(ServerLevel level){
        return level.m_46472_().m_135782_().toString();
    }

    public static List<BlockPos> load(ServerPlayer player, ServerLevel level){
        CompoundTag root = player.getPersistentData().m_128469_(ROOT_KEY);
        String dim = dimKey(level);
        // 4 is the long tag type
        ListTag list = root.m_128437_(dim, 4);
        List<BlockPos> out = new ArrayList<>(list.size());
        for(int i=0;i<list.size();i++){
            // Unpacked with BlockPos.m_122022_, which pairs with the m_121878_ packing used in
            // save.
            long packed = ((LongTag) list.get(i)).m_7046_();
            out.add(BlockPos.m_122022_(packed));
        }
        return out;
    }

    public static void save(ServerPlayer player, ServerLevel level, List<BlockPos> positions){
        CompoundTag root = player.getPersistentData().m_128469_(ROOT_KEY);
        ListTag list = new ListTag();
        for(BlockPos pos : positions) list.add(LongTag.m_128882_(pos.m_121878_()));
        // Only this dimension's list is replaced; the other dimension keys in root stay as they
        // were.
        root.m_128365_(dimKey(level), list);
        // Putting root back under ROOT_KEY keeps the update even if root was not yet stored there.
        player.getPersistentData().m_128365_(ROOT_KEY, root);
    }
}
