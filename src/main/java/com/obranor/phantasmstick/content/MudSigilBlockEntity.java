/*
 * Turns a placed mud sigil into a trap that waits for a living creature at or above the block,
 * then spawns one linked decoy that keeps turning to face it, and afterwards removes both decoy
 * and block. serverTick runs in one of two modes, picked by activeTicks: while it is positive it
 * counts down and keeps aiming, and at zero it scans for a trigger. The owner identity from
 * setOwner feeds the trigger filter, the owner alert, the decoy's identity and the cleanup of the
 * owner's SigilTracker list. The decoy is looked up again each tick by its saved UUID rather than
 * held as a reference, so the link survives save and reload through the tag write/read pair.
 */
package com.obranor.phantasmstick.content;

import com.obranor.phantasmstick.ModBlockEntities;
import com.obranor.phantasmstick.ModEntities;
import com.obranor.phantasmstick.util.SigilTracker;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MudSigilBlockEntity extends BlockEntity {
    /**
     * Used twice: the search box is inflated by 3.5 on each side, and the sphere test compares
     * against 3 * 3 = 9.
     */
    private static final int TRIGGER_RADIUS = 3;
    /**
     * Counted down once per server tick, so 100 ticks at 20 per second is about 5 seconds.
     */
    private static final int ACTIVE_TICKS = 100; // ~5s

    private UUID owner;
    private String ownerName;
    private int activeTicks;
    /**
     * -1 means no target; entity ids hold only within one session, hence the instanceof guard when
     * it is read back.
     */
    private int targetEntityId = -1;
    /**
     * Only link to the spawned decoy; null until the first trigger.
     */
    private UUID decoyUuid;

    public MudSigilBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MUD_SIGIL.get(), pos, state);
    }

    /**
     * Marks the entity changed so the owner is written with the next save.
     */
    public void setOwner(Player player) {
        this.owner = player.m_20148_();
        this.ownerName = player.m_36316_().getName();
        m_6596_();
    }

    public void serverTick() {
        // Ticks arriving on the client side return here.
        if (!(f_58857_ instanceof ServerLevel sl)) return;

        // Find any linked decoy
        DecoyEntity decoy = findDecoy(sl);

        // If active, keep facing the target until expiry
        if (activeTicks > 0) {
            // Decrementing before the zero check gives exactly ACTIVE_TICKS active ticks, with
            // cleanup on the last one.
            activeTicks--;
            // Aim at target if it still exists
            // After a reload the saved id may belong to another entity, living or not.
            LivingEntity target = targetEntityId >= 0 && sl.m_6815_(targetEntityId) instanceof LivingEntity le ? le : null;
            if (decoy != null && target != null && target.m_6084_()) {
                decoy.lookAtTarget(target.m_20182_());
            }

            if (activeTicks <= 0) {
                // Expire: remove decoy and clear the block
                if (decoy != null) decoy.m_146870_();
                // Replacing the block here also ends this block entity, so no further ticks run.
                sl.m_46597_(m_58899_(), Blocks.f_50016_.m_49966_());

                // Remove from tracker
                if (owner != null) {
                    var server = sl.m_7654_();
                    // Only an online owner gets the tracker update; an offline owner's stale
                    // position is dropped later by the placement pruning in PhantasmStickItem.
                    var player = server.m_6846_().m_11259_(owner);
                    if (player != null) {
                        List<BlockPos> list = SigilTracker.load(player, sl);
                        list.remove(m_58899_());
                        SigilTracker.save(player, sl, list);
                    }
                }
            }
            // Returning keeps an active or just-expired sigil from triggering again in the same
            // tick.
            return;
        }

        // Not active: look for the first living entity within 3 blocks, on or above the sigil
        var box = new AABB(m_58899_()).m_82400_(TRIGGER_RADIUS + 0.5);
        // The block's bottom Y; feet at 64.0 on a sigil at y 64 pass the test below, feet at 63.99
        // fail.
        double sigilY = m_58899_().m_123342_();
        var sigilCenter = Vec3.m_82512_(m_58899_());
        List<LivingEntity> candidates = sl.m_6443_(LivingEntity.class, box, e -> {
            if (!e.m_6084_()) return false;
            if (e instanceof DecoyEntity) return false; // ignore decoys
            if (owner != null && e.m_20148_().equals(owner)) return false;
            // Only react to entities on top (or above) and within a small 3D sphere
            if (e.m_20191_().f_82289_ + 0.001 < sigilY) return false; // must be on top layer or above
            // Distance is from the entity's feet to the block centre, e.g. sigil at (0,64,0), feet
            // at (3,64,0.5): 2.5² + 0.5² = 6.5 ≤ 9 passes, while feet at (3.5,64,0.5) give 9.25
            // and fail.
            if (e.m_20182_().m_82557_(sigilCenter) > (TRIGGER_RADIUS * TRIGGER_RADIUS)) return false;
            // Ignore players who are sneaking (crouching); mobs are still considered
            if (e instanceof Player p && p.m_6144_()) return false;
            return true;
        });
        if (!candidates.isEmpty()) {
            // First in query order, not the nearest.
            LivingEntity target = candidates.get(0);

            // Spawn decoy right away if needed
            if (decoy == null) {
                // A null result leaves the sigil inactive, so the scan retries on the next tick.
                decoy = createDecoy(sl);
                if (decoy != null) {
                    sl.m_7967_(decoy);
                    // Saving the UUID lets findDecoy relink on later ticks and after a reload.
                    decoyUuid = decoy.m_20148_();
                }
            }
            if (decoy != null) {
                decoy.lookAtTarget(target.m_20182_());
                targetEntityId = target.m_19879_();
                activeTicks = ACTIVE_TICKS;
                // Persists the active state so the countdown resumes after a reload.
                m_6596_();

                // Notify the owner
                notifyOwnerTriggered(sl, target, decoy);
            }
        }
    }

    /**
     * Sends nothing when there is no owner or the owner is not online.
     */
    private void notifyOwnerTriggered(ServerLevel level, LivingEntity attacker, DecoyEntity decoy) {
        if (owner == null) return;
        ServerPlayer sp = level.m_7654_().m_6846_().m_11259_(owner);
        if (sp == null) return;

        // Action bar message with coordinates
        BlockPos p = m_58899_();
        String who = attacker.m_7755_().getString();
        sp.m_5661_(Component.m_237113_("Mud Sigil triggered at " + p.m_123341_() + ", " + p.m_123342_() + ", " + p.m_123343_() + " by " + who), true);

        // Alert sound at the owner's position
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12216_.m_203334_(), SoundSource.PLAYERS, 1.0f, 1.5f);
        // Also play at decoy to indicate summon
        if (decoy != null) {
            // Sound is played at the decoy's block position, which is the sigil position unless
            // the decoy has moved.
            BlockPos dp = BlockPos.m_274446_(decoy.m_20182_());
            level.m_5594_(null, dp, SoundEvents.f_11920_, SoundSource.HOSTILE, 1.0f, 1.0f);
        }
    }

    /**
     * Places the decoy at the horizontal centre of the sigil block, at its bottom Y, and records
     * the sigil position so the teleport can later clear that block.
     */
    private DecoyEntity createDecoy(ServerLevel level) {
        DecoyEntity e = ModEntities.DECOY.get().m_20615_(level);
        if (e == null) return null;
        e.m_7678_(m_58899_().m_123341_() + 0.5, m_58899_().m_123342_(), m_58899_().m_123343_() + 0.5, 0, 0);
        e.m_20225_(true);
        e.setSigilPos(m_58899_());
        long salt = level.m_213780_().m_188505_();
        e.setAggroSalt(salt);
        // Mirror owner if available, else set minimal owner identity
        if (owner != null) {
            var server = level.m_7654_();
            ServerPlayer sp = server.m_6846_().m_11259_(owner);
            if (sp != null) {
                // An online owner is copied in full; otherwise only the stored UUID and name are
                // set.
                e.mirrorFrom(sp);
            } else {
                e.setOwner(owner, ownerName);
            }
        }
        return e;
    }

    /**
     * A decoy more than 4 blocks outside the sigil's box is treated as missing.
     */
    private DecoyEntity findDecoy(ServerLevel level) {
        if (this.decoyUuid == null) return null;
        var box = new AABB(m_58899_()).m_82400_(4);
        return level.m_6443_(DecoyEntity.class, box, d -> d.m_20148_().equals(this.decoyUuid)).stream().findFirst().orElse(null);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (owner != null) tag.m_128362_("owner", owner);
        if (ownerName != null) tag.m_128359_("ownerName", ownerName);
        tag.m_128405_("active", activeTicks);
        tag.m_128405_("targetId", targetEntityId);
        if (decoyUuid != null) tag.m_128362_("decoy", decoyUuid);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // An absent active or targetId key reads as 0, so a missing targetId gives 0 rather than
        // -1; owner keeps its value when the key is absent, while ownerName and decoyUuid are
        // reset to null.
        super.m_142466_(tag);
        if (tag.m_128403_("owner")) owner = tag.m_128342_("owner");
        ownerName = tag.m_128441_("ownerName") ? tag.m_128461_("ownerName") : null;
        activeTicks = tag.m_128451_("active");
        targetEntityId = tag.m_128451_("targetId");
        decoyUuid = tag.m_128403_("decoy") ? tag.m_128342_("decoy") : null;
    }
}
