/*
 * Forge event handlers link the outline axe and two mod effects to combat, player ticks and mob
 * targeting. A hit made with the outline after its reclaim delay deals a fixed amount to a victim
 * with Broken, clears the effect, restores the saved axe and discards the thrown entity. Each
 * player tick toggles a movement modifier on the outline's presence in the first nine slots. The
 * tick and target-change handlers together keep mobs more than 8 blocks away from locking onto a
 * player with Undetectable.
 */
package com.obtalia.event;

import com.obtalia.registry.ModEffects;
import com.obtalia.registry.ModItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ixvarel")
public class CommonEvents {

    /**
     * A fixed UUID lets each tick look up the modifier added earlier and remove exactly that one.
     */
    private static final UUID OUTLINE_SPEED_UUID = UUID.fromString("9b6d5d8f-23a8-4a24-9a6e-6f9a4d4a7a7f");

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        Entity src = event.getSource().m_7639_();
        if (src instanceof Player player) {
            ItemStack held = player.m_21205_();
            if (held.m_150930_(ModItems.OUTLINE_AXE.get())) {
                CompoundTag tag = held.m_41783_();
                if (tag == null) return;
                long throwTime = tag.m_128454_("ThrowGameTime");
                long now = player.m_9236_().m_46467_();
                // This is the same readiness rule as the outline's own use: 140 ticks unless the
                // tag overrides it. With ThrowGameTime 1000, a hit at 1139 is not ready and one at
                // 1140 is. A ThrowGameTime of 0 never counts as ready.
                int reclaimDelay = tag.m_128441_("ReclaimDelayTicks") ? tag.m_128451_("ReclaimDelayTicks") : 140;
                boolean reclaimReady = throwTime != 0 && (now - throwTime) >= reclaimDelay;
                // Broken victims take fixed damage once the axe is reclaimable, and the axe returns to hand
                if (reclaimReady && victim.m_21023_(ModEffects.BROKEN.get())) {
                    // setAmount replaces the computed damage, so a Broken victim takes 11 whatever
                    // the base hit would be.
                    event.setAmount(11.0f);
                    victim.m_21195_(ModEffects.BROKEN.get());
                    if (tag.m_128441_("StoredAxe")) {
                        ItemStack restored = ItemStack.m_41712_(tag.m_128469_("StoredAxe"));
                        player.m_21008_(InteractionHand.MAIN_HAND, restored);
                    }
                    if (tag.m_128403_("AxeEntityId") && player.m_9236_() instanceof ServerLevel sl) {
                        UUID id = tag.m_128342_("AxeEntityId");
                        // The lookup needs a ServerLevel; if the thrown axe is already gone it
                        // yields null and nothing is removed.
                        Entity e = sl.m_8791_(id);
                        if (e != null) e.m_146870_();
                    }
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        boolean hasOutlineInHotbar = false;
        // The scan stops at the first outline found, so several outlines still give a single
        // modifier.
        for (int i = 0; i < 9; i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (!s.m_41619_() && s.m_150930_(ModItems.OUTLINE_AXE.get())) {
                hasOutlineInHotbar = true;
                break;
            }
        }

        AttributeInstance movement = player.m_21051_(Attributes.f_22279_);
        if (movement == null) return;
        AttributeModifier existing = movement.m_22111_(OUTLINE_SPEED_UUID);
        // Checking for the existing modifier keeps one copy in place rather than adding it again
        // each tick, and removes it once no outline remains in those slots.
        if (hasOutlineInHotbar) {
            if (existing == null) {
                // MULTIPLY_TOTAL with 0.10 raises the final speed by 10%, so a total of 0.1
                // becomes 0.11.
                movement.m_22118_(new AttributeModifier(OUTLINE_SPEED_UUID, "Outline hotbar speed", 0.10, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        } else if (existing != null) {
            movement.m_22130_(existing);
        }

        // Undetectable: nearby mobs targeting the player drop the target beyond 8 blocks
        if (player.m_21023_(ModEffects.UNDETECTABLE.get())) {
            // Only mobs inside the player's box grown by 32 are examined, so one targeting from
            // farther out keeps its target. A mob at 10 blocks loses the target; one at 6 keeps
            // it.
            List<Mob> mobs = player.m_9236_().m_45976_(Mob.class, player.m_20191_().m_82400_(32));
            for (Mob mob : mobs) {
                if (mob.m_5448_() == player && mob.m_20270_(player) > 8) {
                    mob.m_6710_(null);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingTarget(LivingChangeTargetEvent event) {
        if (event.getNewTarget() instanceof Player player) {
            if (!player.m_21023_(ModEffects.UNDETECTABLE.get())) return;
            LivingEntity mob = event.getEntity();
            if (mob.m_21023_(ModEffects.BROKEN.get())) return; // broken overrides
            // Suppress target by canceling if out of very close range (8 blocks)
            if (mob.m_20270_(player) > 8) {
                // Cancelling blocks the new target outright. Within 8 blocks a mob may still lock
                // on, and the tick handler clears it if it later ends up farther than 8 away.
                event.setCanceled(true);
            }
        }
    }
}
