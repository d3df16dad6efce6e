// Stand-in for Minecraft 1.20.1's LivingEntity (host, not the real code): attributes, health, effects, the hurt pipeline, equipment, item use, jumping and walking physics.
package net.minecraft.world.entity;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final ItemStack[] handItems = {ItemStack.EMPTY, ItemStack.EMPTY};
    private final ItemStack[] armorItems = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    /** Stacks whose attribute modifiers are currently applied, per slot. */
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    /** On a client copy: the server's stacks as last copied; a slot is copied again only when they change. */
    private final Map<EquipmentSlot, ItemStack> lastSynced = new EnumMap<>(EquipmentSlot.class);

    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    private boolean jumping;
    private int noJumpDelay;
    public int invulnerableTime;
    private float lastHurt;
    public int hurtTime;
    public int deathTime;
    private boolean dead;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable private DamageSource lastDamageSource;
    /** Walking input set by the host or navigation: wanted horizontal motion per tick. */
    protected double walkX, walkZ;

    /** yBodyRot, yBodyRotO, yHeadRot, yHeadRotO */
    public float f_20883_, f_20884_, f_20885_, f_20886_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(EntityType.getAttributeSupplier(type));
        this.health = getMaxHealth();
        // Yaw stays 0 from the Entity constructor; the game's LivingEntity starts with a random
        // yaw.
        this.f_20883_ = this.f_20885_ = m_146908_();
    }

    /** Attributes every living entity has (vanilla's createLivingAttributes). */
    public static AttributeSupplier.Builder createLivingAttributes() {
        // Forge's version of this builder also adds swim speed, nametag distance, entity gravity
        // and step height addition, which are absent here.
        return AttributeSupplier.builder()
                .m_22268_(Attributes.f_22276_, 20.0)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.f_22279_)
                .add(Attributes.f_22284_)
                .add(Attributes.ARMOR_TOUGHNESS);
    }

    @Override protected void m_8097_() {}
    @Override public void m_7378_(CompoundTag tag) {
        // Health is taken as read, so a saved value above max health is kept; the game passes it
        // through setHealth, which clamps it.
        if (tag.m_128441_("Health")) health = tag.m_128451_("Health");
    }
    @Override public void m_7380_(CompoundTag tag) {
        // Health is saved as a rounded int (7.6 becomes 8); the game stores a float and also saves
        // effects and attributes.
        tag.m_128405_("Health", Math.round(health));
    }

    @Override public boolean m_6087_() { return !m_213877_(); }
    @Override public boolean m_6094_() { return m_6084_(); }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0f; }
    @Override public float maxUpStep() { return 0.6f; }

    // ---- attributes / health ----
    public AttributeMap getAttributes() { return attributes; }
    /** getAttribute (null if this type lacks it) */
    @Nullable public AttributeInstance m_21051_(Attribute a) { return attributes.getInstance(a); }
    public double getAttributeValue(Attribute a) { return attributes.getValue(a); }
    /** getHealth */
    public float m_21223_() { return health; }
    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) attributes.getValue(Attributes.f_22276_); }
    public void setHealth(float h) { this.health = Math.max(0.0f, Math.min(getMaxHealth(), h)); }
    public boolean isDeadOrDying() { return health <= 0.0f; }

    // ---- effects ----
    /** hasEffect */
    public boolean m_21023_(MobEffect e) { return activeEffects.containsKey(e); }
    /** getEffect (nullable) */
    @Nullable public MobEffectInstance m_21124_(MobEffect e) { return activeEffects.get(e); }
    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }

    /** Whether the effect may be applied (Forge's MobEffectEvent.Applicable may deny it). */
    public boolean canBeAffected(MobEffectInstance inst) {
        MobEffectEvent.Applicable ev = new MobEffectEvent.Applicable(this, inst);
        MinecraftForge.EVENT_BUS.post(ev);
        // Only DENY matters here. In the game, ALLOW forces acceptance, and DEFAULT refuses
        // regeneration and poison on undead mobs, a check this stub lacks.
        return ev.getResult() != Event.Result.DENY;
    }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance inst) { return addEffect(inst, null); }

    public boolean addEffect(MobEffectInstance inst, @Nullable Entity source) {
        if (!canBeAffected(inst)) return false;
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, inst, source));
        if (old == null) {
            MobEffectInstance mine = new MobEffectInstance(inst);
            activeEffects.put(inst.m_19544_(), mine);
            if (!m_9236_().f_46443_) mine.m_19544_().addAttributeModifiers(this, attributes, mine.m_19564_());
            return true;
        }
        int oldAmp = old.m_19564_();
        if (old.update(inst)) {
            if (!m_9236_().f_46443_) {
                old.m_19544_().removeAttributeModifiers(this, attributes, oldAmp);
                old.m_19544_().addAttributeModifiers(this, attributes, old.m_19564_());
            }
            return true;
        }
        return false;
    }

    /** removeEffect: MobEffectEvent.Remove first (cancel keeps it). */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance inst = activeEffects.get(effect);
        MobEffectEvent.Remove ev = inst != null ? new MobEffectEvent.Remove(this, inst) : new MobEffectEvent.Remove(this, effect);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        removed.m_19544_().removeAttributeModifiers(this, attributes, removed.m_19564_());
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = false;
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) any |= m_21195_(e);
        return any;
    }

    /** One tick of every effect (server side): applyEffectTick when due, expire at the end. */
    protected void tickEffects() {
        Iterator<MobEffectInstance> it = new ArrayList<>(activeEffects.values()).iterator();
        while (it.hasNext()) {
            MobEffectInstance inst = it.next();
            if (activeEffects.get(inst.m_19544_()) != inst) continue;
            if (!inst.tick(this)) {
                if (activeEffects.get(inst.m_19544_()) != inst) continue;
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, inst));
                if (activeEffects.get(inst.m_19544_()) == inst) {
                    activeEffects.remove(inst.m_19544_());
                    inst.m_19544_().removeAttributeModifiers(this, attributes, inst.m_19564_());
                }
            }
        }
    }

    @Override
    public boolean isCurrentlyGlowing() { return super.isCurrentlyGlowing() || m_21023_(MobEffects.f_19619_); }

    // ---- equipment ----
    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.getType() == EquipmentSlot.Type.HAND ? handItems[slot.getIndex()] : armorItems[slot.getIndex()];
    }
    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.EMPTY;
        if (slot.getType() == EquipmentSlot.Type.HAND) handItems[slot.getIndex()] = stack;
        else armorItems[slot.getIndex()] = stack;
    }
    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return m_21120_(hand); }
    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    /** getMainHandItem */
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return m_21120_(InteractionHand.OFF_HAND); }

    /** Keeps each equipped stack's attribute modifiers applied while it is in its slot. */
    public void updateEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot);
            ItemStack before = appliedEquipment.getOrDefault(slot, ItemStack.EMPTY);
            // Stacks are compared by reference, so an equal replacement stack reapplies modifiers.
            // No LivingEquipmentChangeEvent is posted, unlike Forge.
            if (now == before) continue;
            if (!before.m_41619_()) {
                Multimap<Attribute, AttributeModifier> mods = before.getAttributeModifiers(slot);
                mods.forEach((a, m) -> { AttributeInstance i = attributes.getInstance(a); if (i != null) i.m_22130_(m); });
            }
            if (!now.m_41619_()) {
                Multimap<Attribute, AttributeModifier> mods = now.getAttributeModifiers(slot);
                mods.forEach((a, m) -> {
                    AttributeInstance i = attributes.getInstance(a);
                    if (i != null) { i.m_22120_(m.m_22209_()); i.m_22118_(m); }
                });
            }
            appliedEquipment.put(slot, now);
        }
    }

    // ---- using items ----
    /** startUsingItem: the stack in the hand is used for its item's use duration. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || isUsingItem()) return;
        useItem = stack;
        // No LivingEntityUseItemEvent.Start is posted, and a duration of 0 still starts use,
        // whereas the game skips durations of 0 or less.
        useItemRemaining = stack.getItem().m_8105_(stack);
        usedHand = hand;
    }
    public boolean isUsingItem() { return !useItem.m_41619_(); }
    public ItemStack getUseItem() { return useItem; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }
    /** getUsedItemHand */
    public InteractionHand m_7655_() { return usedHand; }

    /** releaseUsingItem: the item's releaseUsing gets the remaining ticks. */
    public void releaseUsingItem() {
        if (!useItem.m_41619_()) {
            ItemStack stack = useItem;
            int left = useItemRemaining;
            // Use is cleared before releaseUsing runs, so the item sees isUsingItem false. The
            // game calls releaseUsing first, after a LivingEntityUseItemEvent.Stop that may cancel
            // it.
            stopUsingItem();
            stack.getItem().m_5551_(stack, m_9236_(), this, left);
        }
    }
    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        ItemStack inHand = m_21120_(usedHand);
        if (inHand.m_41619_() || inHand.getItem() != useItem.getItem()) { stopUsingItem(); return; }
        useItem = inHand;
        useItem.getItem().m_5929_(m_9236_(), this, useItem, useItemRemaining);
        // Running out of ticks only stops use. finishUsingItem is never called, so food and
        // potions have no effect, unlike the game, which finishes the item there.
        if (isUsingItem() && --useItemRemaining <= 0) stopUsingItem();
    }

    // ---- hurt / death ----
    /** Last attacker (nullable). */
    @Nullable public LivingEntity m_21188_() { return lastHurtByMob; }
    /** setLastHurtByMob */
    public void m_6703_(@Nullable LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; }
    @Nullable public DamageSource getLastDamageSource() { return lastDamageSource; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_) return false;
        if (m_6673_(source)) return false;
        if (isDeadOrDying()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        boolean fresh = true;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        lastDamageSource = source;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living && living != this) m_6703_(living);
        Entity direct = source.m_7640_();
        if (fresh && direct != null && !isDeadOrDying()) {
            double dx = direct.m_20185_() - m_20185_(), dz = direct.m_20189_() - m_20189_();
            if (dx * dx + dz * dz < 1.0E-4) { dx = (Math.random() - Math.random()) * 0.01; dz = (Math.random() - Math.random()) * 0.01; }
            knockback(0.4, dx, dz);
        }
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent ev = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        amount = ev.getAmount();
        if (amount <= 0) return;
        if (!net.minecraft.world.damagesource.DamageTypes.isInTag(source.typeKey(), "minecraft:bypasses_armor")) {
            float armor = (float) attributeOr(Attributes.f_22284_, 0.0);
            float toughness = (float) attributeOr(Attributes.ARMOR_TOUGHNESS, 0.0);
            float f = 2.0f + toughness / 4.0f;
            float eff = Math.max(0.0f, Math.min(20.0f, Math.max(armor - amount / f, armor * 0.2f)));
            amount = amount * (1.0f - eff / 25.0f);
        }
        // Only armour reduces damage; the game's resistance, protection enchantments, absorption
        // and LivingDamageEvent are absent. With armour 10 and 8 damage: eff = max(10 - 4, 2) = 6,
        // so 8 × 0.76 = 6.08.
        if (amount <= 0) return;
        setHealth(health - amount);
    }

    private double attributeOr(Attribute a, double fallback) {
        AttributeInstance i = attributes.getInstance(a);
        return i == null ? fallback : i.m_22135_();
    }

    public void knockback(double strength, double dx, double dz) {
        // No LivingKnockBackEvent is posted, so unlike Forge, no handler can change or cancel the
        // knockback.
        strength *= 1.0 - attributeOr(Attributes.KNOCKBACK_RESISTANCE, 0.0);
        if (strength <= 0) return;
        double len = Math.sqrt(dx * dx + dz * dz);
        double kx = dx / len * strength, kz = dz / len * strength;
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ / 2.0 - kx, onGround() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_, v.f_82481_ / 2.0 - kz);
    }

    /** die: LivingDeathEvent (cancel keeps it alive); a dead entity is removed 20 ticks later. */
    public void die(DamageSource source) {
        if (dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // Only the flag is set; the game also drops loot and experience and posts
        // LivingDropsEvent.
        dead = true;
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !m_213877_()) m_146870_();
    }

    protected boolean removeWhenDead() { return true; }

    @Override
    protected void onLanded(float fallDistance) {
        if (m_9236_().f_46443_) return;
        // Damage is ceil(distance - 3), so 4.2 blocks gives 2. The game also subtracts jump boost,
        // applies the damage multiplier and posts LivingFallEvent.
        int dmg = (int) Math.ceil(fallDistance - 3.0f);
        if (dmg > 0) m_6469_(m_269291_().fall(), dmg);
    }

    // ---- jumping / movement ----
    /** setJumping */
    public void m_6862_(boolean jumping) { this.jumping = jumping; }
    public boolean isJumping() { return jumping; }

    /** jumpFromGround: upward motion 0.42, then LivingJumpEvent. */
    public void jumpFromGround() {
        Vec3 v = m_20184_();
        // Jump speed is a fixed 0.42. The game scales it by the block's jump factor, adds jump
        // boost and pushes forward while sprinting.
        m_20334_(v.f_82479_, 0.42, v.f_82481_);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /** Host/navigation input: wanted horizontal motion per tick (0,0 stops walking). */
    public void setWalk(double x, double z) { this.walkX = x; this.walkZ = z; }

    /** Whether physics and walking run this tick (client copies and AI-less mobs stand still). */
    protected boolean canMove() { return !m_9236_().f_46443_; }

    protected void travel() {
        Vec3 v = m_20184_();
        double vx = v.f_82479_, vy = v.f_82480_, vz = v.f_82481_;
        if (walkX != 0 || walkZ != 0) {
            // Walk input replaces horizontal motion outright, ignoring the movement speed
            // attribute and block slipperiness. The game accelerates toward the input and has
            // separate water, lava and flying paths.
            vx = walkX; vz = walkZ;
        }
        m_20334_(vx, vy, vz);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 after = m_20184_();
        double friction = onGround() ? 0.546 : 0.91;
        double ny = after.f_82480_;
        if (!isNoGravity()) ny -= 0.08;
        ny *= 0.98;
        double nx = after.f_82479_ * friction, nz = after.f_82481_ * friction;
        if (Math.abs(nx) < 0.003) nx = 0;
        if (Math.abs(nz) < 0.003) nz = 0;
        m_20334_(nx, isNoGravity() && Math.abs(ny) < 0.003 ? 0 : ny, nz);
    }

    /** pushEntities: pushable neighbours overlapping this box are pushed apart. */
    protected void m_6138_() {
        if (m_9236_().f_46443_) return;
        List<Entity> others = m_9236_().m_6249_(this, m_20191_(), e -> e.m_6094_() && e != this);
        for (Entity e : others) {
            double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_();
            double d = Math.max(Math.abs(dx), Math.abs(dz));
            if (d < 0.01) continue;
            double s = 0.05 / Math.sqrt(dx * dx + dz * dz);
            if (m_6094_() && !(this instanceof net.minecraft.world.entity.player.Player)) {
                Vec3 v = m_20184_();
                m_20334_(v.f_82479_ - dx * s, v.f_82480_, v.f_82481_ - dz * s);
            }
            if (!(e instanceof net.minecraft.world.entity.player.Player)) {
                Vec3 ov = e.m_20184_();
                e.m_20334_(ov.f_82479_ + dx * s, ov.f_82480_, ov.f_82481_ + dz * s);
            }
        }
    }

    /** Server-side AI step (mobs run their goals here). */
    protected void serverAiStep() {}

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        boolean client = m_9236_().f_46443_;
        if (!client) updateEquipmentModifiers();
        updatingUsingItem();
        if (!client) {
            tickEffects();
            if (!isDeadOrDying()) serverAiStep();
        }
        if (noJumpDelay > 0) noJumpDelay--;
        if (canMove()) {
            // Releasing jump does not reset noJumpDelay here. In the game it drops to 0 whenever
            // jumping is off, so a fresh press jumps at once.
            if (jumping && onGround() && noJumpDelay == 0) { jumpFromGround(); noJumpDelay = 10; }
            travel();
            m_6138_();
        }
        if (invulnerableTime > 0) invulnerableTime--;
        if (hurtTime > 0) hurtTime--;
        if (!client && isDeadOrDying() && removeWhenDead()) tickDeath();
    }

    // ---- rotations ----
    @Override public float getYHeadRot() { return f_20885_; }
    @Override public void setYHeadRot(float rot) { f_20885_ = rot; }

    /** hasLineOfSight: no solid block between the eyes. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (from.m_82557_(to) > 128.0 * 128.0) return false;
        net.minecraft.world.phys.BlockHitResult hit = m_9236_().m_45547_(new net.minecraft.world.level.ClipContext(from, to,
                net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, this));
        return hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.MISS;
    }

    // ---- client copy ----
    @Override
    public void syncFrom(Entity server) {
        super.syncFrom(server);
        if (!(server instanceof LivingEntity s)) return;
        this.f_20883_ = s.f_20883_; this.f_20884_ = s.f_20884_;
        this.f_20885_ = s.f_20885_; this.f_20886_ = s.f_20886_;
        this.attributes.copyFrom(s.attributes);
        this.health = s.health;
        this.dead = s.dead;
        this.deathTime = s.deathTime;
        this.hurtTime = s.hurtTime;
        this.activeEffects.clear();
        s.activeEffects.forEach((e, i) -> activeEffects.put(e, new MobEffectInstance(i)));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack st = s.m_6844_(slot);
            ItemStack last = lastSynced.put(slot, st.m_41777_());
            if (last != null && ItemStack.matches(last, st)) continue;
            m_8061_(slot, st.m_41619_() ? ItemStack.EMPTY : st.m_41777_());
        }
        this.usedHand = s.usedHand;
        this.useItemRemaining = s.useItemRemaining;
        this.useItem = s.isUsingItem() ? m_21120_(s.usedHand) : ItemStack.EMPTY;
    }
}
