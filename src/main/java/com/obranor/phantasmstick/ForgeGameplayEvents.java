package com.obranor.phantasmstick;

import com.obranor.phantasmstick.content.AggroDecoyTargetGoal;
import com.obranor.phantasmstick.content.DecoyEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PhantasmStick.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeGameplayEvents {
    private static final String INVULN_KEY = "phantasmstick_invuln_until";
    private static final String IGNORE_DECOY_ID = "phantasmstick_ignore_decoy_id";

    /**
     * Server-side only: persistent data holds the window end as a game-time tick, and a missing
     * key reads as 0, so no window is open.
     */
    private static boolean isPlayerInvulnerableWindow(Player player) {
        // The window is kept on the server only, so the client always answers false.
        if (player.m_9236_().f_46443_) return false;
        long until = player.getPersistentData().m_128454_(INVULN_KEY);
        long now = player.m_9236_().m_46467_();
        return until > now;
    }

    /**
     * Cancelling the attack event stops knockback and hit effects as well as damage.
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player player && isPlayerInvulnerableWindow(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player && isPlayerInvulnerableWindow(player)) {
            event.setCanceled(true);
            // Zeroing the amount covers any listener that still reads it after cancellation.
            event.setAmount(0);
        }

        // Decoy logic: if a mob targeting the decoy is hurt, remember the decoy and retarget to the attacker, else clear the target
        if (!event.getEntity().m_9236_().m_5776_() && event.getEntity() instanceof Mob mob && mob.m_5448_() instanceof DecoyEntity decoy) {
            // The decoy's id is stored before retargeting, so the mob can skip this decoy
            // afterwards.
            var src = event.getSource();
            var attackerEntity = src.m_7639_();
            mob.getPersistentData().m_128362_(IGNORE_DECOY_ID, decoy.m_20148_());
            // A decoy-caused hit never makes the mob target the decoy again.
            if (attackerEntity instanceof LivingEntity attacker && !(attackerEntity instanceof DecoyEntity)) {
                // Switch to attacker so it attacks the real offender when provoked
                mob.m_6710_(attacker);
            } else {
                // No living attacker: drop the target
                mob.m_6710_(null);
            }
        }

        // Next attack damage bonus (apply if timer active)
        var src = event.getSource();
        var attacker = src.m_7639_();
        // Bonus state lives in the attacker's data: a ready flag plus an expiry tick.
        if (attacker instanceof Player attackingPlayer && !attackingPlayer.m_9236_().m_5776_()) {
            long until = attackingPlayer.getPersistentData().m_128454_("phantasmstick_next_attack_bonus_until");
            boolean ready = attackingPlayer.getPersistentData().m_128471_("phantasmstick_next_attack_bonus_ready");
            long now = attackingPlayer.m_9236_().m_46467_();
            if (ready && until > now) {
                // A bonus hit does 1.5 times the damage, so 8 becomes 12; this is multiplied after
                // any invulnerability zeroing.
                event.setAmount(event.getAmount() * 1.5f);
                // One-time: consume
                attackingPlayer.getPersistentData().m_128379_("phantasmstick_next_attack_bonus_ready", false);
                attackingPlayer.getPersistentData().m_128473_("phantasmstick_next_attack_bonus_until");
            } else if (until > 0 && until <= now) {
                // expired
                attackingPlayer.getPersistentData().m_128379_("phantasmstick_next_attack_bonus_ready", false);
                attackingPlayer.getPersistentData().m_128473_("phantasmstick_next_attack_bonus_until");
            }
        }
    }

    /**
     * Each joining non-creeper mob gets the decoy-aggro goal once. Goals are not saved, so a mob
     * loaded again or arriving from another dimension is a fresh object without it and gets it
     * anew.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (event.getEntity() instanceof Mob mob && !(mob instanceof Creeper)) {
            if (mob.f_21346_.m_148105_().stream().anyMatch(g -> g.m_26015_() instanceof AggroDecoyTargetGoal)) return;
            // Priority 1 makes the goal run ahead of most other target goals.
            mob.f_21346_.m_25352_(1, new AggroDecoyTargetGoal(mob));
        }
    }
}
