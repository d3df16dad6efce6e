/*
 * Places mud sigils on the top face of clicked blocks and keeps each player's list of sigil
 * positions in SigilTracker, capped at ten by evicting the oldest. Sneak-use, on a block or in the
 * air, first tries to teleport the player to their nearest owned decoy within 48 blocks. A
 * successful teleport writes buff deadlines into the player's persistent data and removes that
 * decoy, its sigil and the sigil's tracker entry. All world changes happen on the server, and a
 * newly placed sigil is tied to its placer through MudSigilBlockEntity.setOwner.
 */
package com.obranor.phantasmstick.content;

import com.obranor.phantasmstick.util.SigilTracker;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class PhantasmStickItem extends Item {
    public PhantasmStickItem(Properties properties) {
        super(properties);
    }

    /**
     * The tooltip text is fixed, so its numbers (3s, ten, 3 blocks, 5s, 48 blocks, 2s, 5s) must be
     * edited by hand whenever the matching constants change.
     */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Front description (with colored labels)
        tooltip.add(Component.m_237113_("ABILITY: ").m_130940_(ChatFormatting.GOLD)
                .m_7220_(Component.m_237113_("Right click a block to create a mud sigil (3s cooldown).").m_130940_(ChatFormatting.GRAY)));
        tooltip.add(Component.m_237113_("You may have up to ten mud sigils active at a time.").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Entities within 3 blocks of a mud sigil will trigger it, causing a phantasm to appear for 5s.")
                .m_130940_(ChatFormatting.GRAY));

    // Always-visible special ability line
    tooltip.add(Component.m_237113_("SPECIAL ABILITY: ").m_130940_(ChatFormatting.DARK_AQUA)
        .m_7220_(Component.m_237113_("Sneak + right click to teleport to the nearest active phantasm within a 48 block range. Teleporting grants 2 seconds of invulnerability, and 50% damage bonus to your next attack within 5 seconds.")
            .m_130940_(ChatFormatting.GRAY)));
    }

    /**
     * Teleport is tried first, and a failed attempt falls through to placement, so a sneaking
     * player with no decoy in range places a sigil instead.
     */
    public InteractionResult m_6225_(UseOnContext context) {
        Level world = context.m_43725_();
        Player player = context.m_43723_();
        if (player == null) return InteractionResult.PASS;

        // Sneak + right-click on a block to teleport to nearest phantasm (server-side)
        if (player.m_6144_() && !world.f_46443_ && player instanceof ServerPlayer sp && world instanceof ServerLevel sl) {
            if (teleportToNearestDecoy(sl, sp)) return InteractionResult.SUCCESS;
        }

        // Normal placement only when clicking the top face
        if (context.m_43719_() != Direction.UP) return InteractionResult.PASS;

        // The sigil goes into the space directly above the clicked block.
        var placePos = context.m_8083_().m_7494_();
        BlockState placeState = com.obranor.phantasmstick.ModBlocks.MUD_SIGIL.get().m_49966_();
        // Face the player's horizontal direction
        if (player != null) {
            // Any exception is swallowed, leaving the block's default facing.
            try { placeState = placeState.m_61124_(MudSigilBlock.FACING, player.m_6350_()); } catch (Exception ignored) {}
        }
        // Ensure placement is allowed
        if (!world.m_8055_(placePos).m_60795_()) return InteractionResult.PASS;
        // Ensure block can survive at that position
        if (!placeState.m_60710_(world, placePos)) return InteractionResult.PASS;

        // Place server-side and persist the per-player sigil list
        if (!world.f_46443_) {
            if (player instanceof ServerPlayer sp && world instanceof ServerLevel sl) {
                // Load per-player list from world saved data
                var list = SigilTracker.load(sp, sl);
                // Positions that no longer hold a sigil (expired, broken or replaced) are pruned
                // before counting, which frees their slots.
                list.removeIf(p -> !sl.m_8055_(p).m_60713_(com.obranor.phantasmstick.ModBlocks.MUD_SIGIL.get()));
                // New positions are appended, so index 0 is the oldest; with 10 entries it is
                // evicted, leaving 9 plus the new one for 10.
                if (list.size() >= 10) {
                    var oldest = list.remove(0);
                    // The evicted block is cleared only if it is still a sigil, so other blocks
                    // are never removed.
                    if (sl.m_8055_(oldest).m_60713_(com.obranor.phantasmstick.ModBlocks.MUD_SIGIL.get())) {
                        sl.m_7731_(oldest, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
                // Place new sigil
                sl.m_7731_(placePos, placeState, 3);
                var be = sl.m_7702_(placePos);
                // setOwner must follow setBlock, because the block entity exists only once the
                // block is placed.
                if (be instanceof MudSigilBlockEntity msbe) msbe.setOwner(player);
                // Persist to per-player saved data
                list.add(placePos);
                SigilTracker.save(sp, sl, list);
            } else {
                // Fallback (shouldn't happen)
                world.m_7731_(placePos, placeState, 3);
            }

            // Placement sound using the sigil block's sound type
            var sound = placeState.m_60827_();
            world.m_5594_(null, placePos, sound.m_56777_(), net.minecraft.sounds.SoundSource.BLOCKS, 1.0f, 1.0f);
            // 3 * 20 = 60 ticks, i.e. 3 seconds, applied only on the server path, including the
            // fallback branch.
            player.m_36335_().m_41524_(this, 3 * 20);
        }
        return InteractionResult.m_19078_(world.f_46443_);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Air use acts only while sneaking; with no decoy in range the stack passes unchanged.
        if (!world.f_46443_ && player.m_6144_() && player instanceof ServerPlayer sp && world instanceof ServerLevel sl) {
            if (teleportToNearestDecoy(sl, sp)) {
                return InteractionResultHolder.m_19090_(stack);
            }
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    private boolean teleportToNearestDecoy(ServerLevel sl, ServerPlayer sp) {
        // Decoys owned by this player within 48 blocks
        double rangeSqr = 48.0 * 48.0;
        var list = sl.m_6443_(DecoyEntity.class, new AABB(sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), sp.m_20185_(), sp.m_20186_(), sp.m_20189_()).m_82400_(48.0),
                d -> d.getOwnerUUID().map(id -> id.equals(sp.m_20148_())).orElse(false));
        if (list.isEmpty()) return false;
    // Nearest is chosen by squared distance, which keeps the same order as true distance without a
    // square root.
    var nearest = list.stream().filter(d -> d.m_20280_(sp) <= rangeSqr).min(java.util.Comparator.comparingDouble(d -> d.m_20280_(sp))).orElse(null);
    if (nearest == null) return false;
        // Teleport player
        sp.m_8999_(sl, nearest.m_20185_(), nearest.m_20186_(), nearest.m_20189_(), nearest.m_146908_(), nearest.m_146909_());
    // Grant buffs: 2s invulnerability, and a 5s window for 50% bonus on next attack
        long now = sl.m_46467_();
        // Deadlines are stored in game-time ticks: now + 40 is 2 seconds of invulnerability, now +
        // 100 a 5-second bonus window.
        sp.getPersistentData().m_128356_("phantasmstick_invuln_until", now + 40);
    sp.getPersistentData().m_128356_("phantasmstick_next_attack_bonus_until", now + 100);
    sp.getPersistentData().m_128379_("phantasmstick_next_attack_bonus_ready", true);
        // Destroy that decoy & its sigil
        BlockPos sigilPos = nearest.getSigilPos() != null ? nearest.getSigilPos() : BlockPos.m_274446_(nearest.m_20182_());
        // The position is cleared only if it still holds a sigil.
        if (sl.m_8055_(sigilPos).m_60713_(com.obranor.phantasmstick.ModBlocks.MUD_SIGIL.get())) {
            sl.m_46597_(sigilPos, Blocks.f_50016_.m_49966_());
        }
        // Remove from per-player list
        var sigils = SigilTracker.load(sp, sl);
        // Removing a position that is not in the list leaves the list unchanged.
        sigils.remove(sigilPos);
        SigilTracker.save(sp, sl, sigils);
    // The decoy is removed last, after its position and sigil position have been read.
    nearest.m_146870_();
        // Feedback sound
        sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11852_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.0f);
        return true;
    }
}
