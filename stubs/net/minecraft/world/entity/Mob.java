// Stand-in for Minecraft 1.20.1's Mob (host, not the real code): a living entity with a target, goal and target selectors, and navigation.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    /** targetSelector */
    public final GoalSelector f_21346_ = new GoalSelector();
    protected final PathNavigation navigation;
    @Nullable private LivingEntity target;
    private boolean noAi;
    private boolean aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this);
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    /** createMobAttributes: living attributes plus follow range 16. */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    /** registerGoals (called once on creation on the server side) */
    protected void m_8099_() {}

    /** getTarget (nullable) */
    @Nullable public LivingEntity m_5448_() { return target; }

    public void m_6710_(@Nullable LivingEntity newTarget) {
        LivingChangeTargetEvent ev = new LivingChangeTargetEvent(this, newTarget, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        this.target = ev.getNewTarget();
    }

    /** setNoAi */
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }
    /** setAggressive */
    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
    public boolean isAggressive() { return aggressive; }
    /** getNavigation */
    public PathNavigation m_21573_() { return navigation; }

    @Override
    protected boolean canMove() { return super.canMove() && !noAi; }

    /**
     * Ticks only the two goal selectors and navigation, whereas the game's step also ticks sensing
     * and the move, look and jump controls.
     */
    @Override
    protected void serverAiStep() {
        if (noAi) return;
        if (target != null && (!target.m_6084_() || target.m_9236_() != m_9236_())) target = null;
        f_21346_.tick();
        goalSelector.tick();
        navigation.tick();
    }

    /**
     * Always writes NoAI, even when false, and saves nothing else of a mob, whereas the game
     * writes NoAI only when set and also saves equipment and leash data.
     */
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128379_("NoAI", noAi); }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); noAi = tag.m_128471_("NoAI"); }

    @Override
    public void syncFrom(Entity server) {
        super.syncFrom(server);
        if (server instanceof Mob m) {
            this.noAi = m.noAi;
            this.aggressive = m.aggressive;
            this.target = m.target == null ? null : (m_9236_().m_6815_(m.target.m_19879_()) instanceof LivingEntity l ? l : null);
        }
    }
}
