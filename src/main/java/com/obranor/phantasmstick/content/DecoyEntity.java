/*
 * A stationary mob that stands in for a player. It holds the owner's UUID and name in synced
 * entity data for client rendering, copies the player's equipment, and carries a sigil position
 * and a salt that decides which mobs it draws. Synced values are registered with empty defaults
 * before any setter runs. Owner data, the position and the salt are written to NBT and read back,
 * so they survive reloads.
 */
package com.obranor.phantasmstick.content;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DecoyEntity extends Mob {
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData.m_135353_(DecoyEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<String> OWNER_NAME = SynchedEntityData.m_135353_(DecoyEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Null until set; saved as a packed long only when set, and restored only when the tag holds
     * it.
     */
    private BlockPos sigilPos;
    /**
     * Zero by default and when a loaded tag lacks it; a different salt changes which mobs
     * shouldAttractMob accepts.
     */
    private long aggroSalt;

    public DecoyEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_21557_(true); // no AI
        this.m_20242_(true); // no gravity
        this.f_19794_ = true; // no physics; stay where placed
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22284_, 0.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
        this.f_19804_.m_135372_(OWNER_NAME, "");
    }

    public void setOwner(UUID uuid, String name) {
        this.f_19804_.m_135381_(OWNER_UUID, Optional.ofNullable(uuid));
        this.f_19804_.m_135381_(OWNER_NAME, name == null ? "" : name);
    }

    public Optional<UUID> getOwnerUUID() {
        return this.f_19804_.m_135370_(OWNER_UUID);
    }

    public String getOwnerName() {
        return this.f_19804_.m_135370_(OWNER_NAME);
    }

    /**
     * Equips copies of each non-empty stack, so later changes to the player's items don't reach
     * the decoy; an empty player slot leaves the decoy's slot as it was.
     */
    public void mirrorFrom(Player player) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack item = player.m_6844_(slot);
            if (!item.m_41619_()) this.m_8061_(slot, item.m_41777_());
        }
        this.setOwner(player.m_20148_(), player.m_36316_().getName());
    }

    public void setSigilPos(BlockPos pos) {
        this.sigilPos = pos;
    }

    public BlockPos getSigilPos() {
        return this.sigilPos;
    }

    public void setAggroSalt(long salt) {
        this.aggroSalt = salt;
    }

    public long getAggroSalt() {
        return this.aggroSalt;
    }

    /**
     * The answer is fixed for a given mob UUID and salt, so a mob gets the same answer from this
     * decoy every time. After the sign bit is cleared the value lies in 0 to 2^63−1 and the
     * threshold is 2^62−1. The result is true when bit 62 is clear, except for the single value
     * 2^62−1 itself, which is about half of all mobs.
     */
    public boolean shouldAttractMob(UUID mobId) {
        long x = mobId.getLeastSignificantBits() ^ (mobId.getMostSignificantBits() * 0x9E3779B97F4A7C15L) ^ aggroSalt;
        // SplitMix64 mix
        x ^= (x >>> 30);
        x *= 0xBF58476D1CE4E5B9L;
        x ^= (x >>> 27);
        x *= 0x94D049BB133111EBL;
        x ^= (x >>> 31);
        long nonNeg = x & 0x7FFFFFFFFFFFFFFFL;
        return nonNeg < 0x3FFFFFFFFFFFFFFFL; // < ~50%
    }

    /**
     * Aims from eye height. Example: a target straight along +x gives yaw atan2(−1, 0) = −90°, and
     * a target above the eye gives a negative pitch. The two rotation fields after the setters
     * take the same new yaw.
     */
    public void lookAtTarget(Vec3 target) {
        Vec3 from = this.m_20182_().m_82520_(0.0, this.m_20192_(), 0.0);
        Vec3 diff = target.m_82546_(from);
        double yaw = Math.toDegrees(Math.atan2(-diff.f_82479_, diff.f_82481_));
        double pitch = Math.toDegrees(Math.atan2(-diff.f_82480_, Math.sqrt(diff.f_82479_ * diff.f_82479_ + diff.f_82481_ * diff.f_82481_)));
        this.m_146922_((float) yaw);
        this.m_146926_((float) pitch);
        this.f_20885_ = this.m_146908_();
        this.f_20883_ = this.m_146908_();
    }

    @Override
    protected void m_8099_() {}
    @Override
    public boolean m_6094_() { return false; }
    @Override
    public boolean m_6087_() { return true; }
    @Override
    public boolean m_6673_(DamageSource source) { return true; }
    @Override
    public boolean m_5829_() { return false; }
    @Override
    protected void m_6138_() {}

    /**
     * Velocity is zeroed after the base tick, so any push received during it is dropped, and the
     * zero move leaves the position unchanged.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Statically stand in place
        this.m_20256_(Vec3.f_82478_);
        this.m_6478_(MoverType.SELF, Vec3.f_82478_);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The owner key is written only when present; on load a missing key leaves the current
        // owner in place.
        this.getOwnerUUID().ifPresent(uuid -> tag.m_128362_("owner", uuid));
        tag.m_128359_("ownerName", this.getOwnerName());
        if (this.sigilPos != null) tag.m_128356_("sigilPos", this.sigilPos.m_121878_());
        tag.m_128356_("aggroSalt", this.aggroSalt);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("owner")) this.f_19804_.m_135381_(OWNER_UUID, Optional.of(tag.m_128342_("owner")));
        this.f_19804_.m_135381_(OWNER_NAME, tag.m_128461_("ownerName"));
        if (tag.m_128441_("sigilPos")) this.sigilPos = BlockPos.m_122022_(tag.m_128454_("sigilPos"));
        this.aggroSalt = tag.m_128441_("aggroSalt") ? tag.m_128454_("aggroSalt") : 0L;
    }
}
