/*
 * The outline item stands in for a thrown axe and gives the axe back when used after its reclaim
 * delay. It reads the throw time and delay that the throwing axe stored on this stack. Once enough
 * time has passed on the server, it discards the thrown entity by UUID, puts the saved axe in the
 * using hand and clears Broken from any entity named in BrokenTarget. Used too early, it sets an
 * item cooldown equal to the ticks still left.
 */
package com.obtalia.item;

import com.obtalia.registry.ModEffects;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class AxeOutlineItem extends Item {

    public AxeOutlineItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag tag = stack.m_41784_();
        // All timing comes from this tag. A ThrowGameTime of 0 fails both branches below, so such
        // an outline just passes the use.
        long throwTime = tag.m_128454_("ThrowGameTime");
        long now = level.m_46467_();
        int reclaimDelay = tag.m_128441_("ReclaimDelayTicks") ? tag.m_128451_("ReclaimDelayTicks") : 140;
        if (!level.f_46443_ && throwTime != 0 && (now - throwTime) >= reclaimDelay) {
            // A ready outline without StoredAxe falls through to the pass result and stays in the
            // hand.
            if (tag.m_128441_("StoredAxe")) {
                ItemStack restored = ItemStack.m_41712_(tag.m_128469_("StoredAxe"));
                // remove the thrown axe entity
                if (tag.m_128403_("AxeEntityId") && level instanceof ServerLevel sl) {
                    UUID id = tag.m_128342_("AxeEntityId");
                    Entity e = sl.m_8791_(id);
                    if (e != null) e.m_146870_();
                }
                // The restored stack replaces the outline in the same hand that used it.
                player.m_21008_(hand, restored);
                // Clear Broken on target if tagged
                if (tag.m_128403_("BrokenTarget")) {
                    UUID targetId = tag.m_128342_("BrokenTarget");
                    if (level instanceof ServerLevel sl) {
                        Entity e = sl.m_8791_(targetId);
                        if (e instanceof LivingEntity le) {
                            le.m_21195_(ModEffects.BROKEN.get());
                        }
                    }
                }
                return InteractionResultHolder.m_19092_(restored, false);
            }
        } else if (!level.f_46443_ && throwTime != 0 && (now - throwTime) < reclaimDelay && player instanceof ServerPlayer sp) {
            // With ThrowGameTime 1000, a delay of 140 and now at 1100, remaining is 40. The
            // cooldown then runs 40 ticks and ends just as reclaiming becomes ready.
            long remaining = reclaimDelay - (now - throwTime);
            int ticks = (int) Math.max(1, remaining);
            sp.m_36335_().m_41524_(this, ticks); // show remaining reclaim time as cooldown
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.fazbears_fright.fazbears_fright_outline.main"));
    }
}
