/*
 * A throwable axe with a sneak ability. Sneak-use on the server, once the tag's AltCooldownNext
 * has passed, does four things: it replaces the player's previous remnant with a new one, tries up
 * to 48 jittered spots about 16 blocks ahead for a teleport, grants Undetectable and starts a
 * 400-tick cooldown. Plain use charges a throw. On release the axe is launched as a
 * ThrownAxeEntity, and the hand gets an outline whose tag holds the axe's NBT, the throw time, a
 * 140-tick delay and the projectile's UUID, which AxeOutlineItem and CommonEvents read to return
 * the axe.
 */
package com.obtalia.item;

import com.obtalia.entity.RemnantEntity;
import com.obtalia.entity.ThrownAxeEntity;
import com.obtalia.registry.ModEffects;
import com.obtalia.registry.ModItems;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class ObtaLiaAxe extends AxeItem {

    public ObtaLiaAxe(Tier tier, Properties properties) {
    // 8 attack damage, -3.1 attack speed (so vanilla tooltip shows Attack Speed 0.9)
    super(tier, 0.0f, -3.1f, properties);
    // We'll override attribute modifiers to include our weapon values explicitly
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Since the superclass gets 0 damage, the attack numbers come only from these ADDITION
        // modifiers. They reuse the superclass's f_41374_ and f_41375_ as modifier IDs.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", 8.0, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", -3.1, AttributeModifier.Operation.ADDITION));
        this.weaponAttributes = builder.build();
    }

    /**
     * The field is declared after the constructor but is final and assigned there, so m_7167_
     * always sees the built map.
     */
    private final Multimap<Attribute, AttributeModifier> weaponAttributes;

    @Override
    public int m_8105_(ItemStack stack) {
        // The long use duration lets the charge be held; m_5551_ recovers the held ticks as 72000
        // minus timeLeft.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_6144_()) {
            if (!level.f_46443_) {
                long now = level.m_46467_();
                // AltCooldownNext stores an absolute time. With 800 stored, a use at 500 returns
                // the fail result and nothing below runs.
                long next = stack.m_41784_().m_128454_("AltCooldownNext");
                if (now < next) {
                    return InteractionResultHolder.m_19100_(stack);
                }
                // Remove previous remnant if tracked
                CompoundTag nbt = stack.m_41784_();
                // One remnant per axe is tracked: the old one is discarded before the new ID
                // overwrites RemnantId. If the lookup finds nothing, no removal happens.
                if (nbt.m_128403_("RemnantId") && level instanceof ServerLevel slPrev) {
                    UUID prevId = nbt.m_128342_("RemnantId");
                    Entity prev = slPrev.m_8791_(prevId);
                    if (prev != null) prev.m_146870_();
                }
                // Spawn new remnant
                RemnantEntity remnant = new RemnantEntity(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
                level.m_7967_(remnant);
                // Storing the ID on the stack ties the remnant to this axe, so the next sneak-use
                // can remove it.
                nbt.m_128362_("RemnantId", remnant.m_20148_());
                if (level instanceof ServerLevel slAct) {
                    slAct.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12517_, SoundSource.PLAYERS, 1f, 1f);
                }
                // Teleport about 16 blocks ahead onto a safe spot, with random sideways jitter per attempt
                if (player instanceof ServerPlayer sp && level instanceof ServerLevel sl) {
                    RandomSource rnd = sp.m_217043_();
                    Vec3 look = player.m_20154_();
                    // Only the horizontal part of the look vector sets the heading, so looking up
                    // or down does not shorten the ground distance.
                    Vec3 base = new Vec3(look.f_82479_, 0, look.f_82481_);
                    // Looking nearly straight up or down leaves almost no horizontal part, so the
                    // heading falls back to the yaw: yaw 0 gives (0, 0, 1) and yaw 90 gives (-1,
                    // 0, 0).
                    if (base.m_82556_() < 1.0E-4) {
                        float yaw = player.m_146908_();
                        double rad = Math.toRadians(yaw);
                        base = new Vec3(-Math.sin(rad), 0, Math.cos(rad));
                    }
                    base = base.m_82541_();
                    for (int i = 0; i < 48; i++) {
                        // Each attempt turns the heading by a fresh random angle within ±15
                        // degrees. The rotation keeps base's length, so each candidate lies the
                        // same 16-block distance out.
                        double jitter = (rnd.m_188500_() - 0.5) * Math.toRadians(30);
                        double cos = Math.cos(jitter);
                        double sin = Math.sin(jitter);
                        // This is a 2D rotation of (x, z). With base (0, 1) and a jitter of 15
                        // degrees, the direction is about (0.26, 0.97).
                        double dirX = base.f_82479_ * cos + base.f_82481_ * sin;
                        double dirZ = -base.f_82479_ * sin + base.f_82481_ * cos;
                        double dist = 16.0;
                        double targetX = player.m_20185_() + dirX * dist;
                        double targetZ = player.m_20189_() + dirZ * dist;
                        // When this dimension flag is set, the heightmap is skipped and the target
                        // column is scanned downward instead.
                        boolean hasCeiling = sl.m_6042_().f_63856_();
                        boolean teleported = false;
                        if (hasCeiling) {
                            // The scan starts 4 above the player but at most 2 below the level's
                            // top, and it ends 2 above the bottom. At player Y 40 it runs from 44
                            // downward, and the highest valid spot wins.
                            int startY = Math.min((int)(player.m_20186_() + 4), sl.m_151558_() - 2);
                            int minY = sl.m_141937_() + 2;
                            for (int y = startY; y >= minY; y--) {
                                BlockPos feet = BlockPos.m_274561_(targetX, y, targetZ);
                                BlockPos head = feet.m_7494_();
                                BlockPos below = feet.m_7495_();
                                BlockState belowState = sl.m_8055_(below);
                                // Support accepts either a sturdy top face or any non-empty
                                // collision shape, so blocks without a full top can still carry
                                // the player. The same test, with the f_50752_ exclusion and the
                                // empty-fluid checks, recurs in every search below.
                                boolean support = belowState.m_60783_(sl, below, Direction.UP) || !belowState.m_60812_(sl, below).m_83281_();
                                if (sl.m_46859_(feet) && sl.m_46859_(head) && support
                                        && !belowState.m_60713_(Blocks.f_50752_)
                                        && sl.m_6425_(feet).m_76178_() && sl.m_6425_(head).m_76178_()) {
                                    double x = feet.m_123341_() + 0.5;
                                    double yPos = feet.m_123342_();
                                    double z = feet.m_123343_() + 0.5;
                                    // The player is centred on the block and keeps their yaw and
                                    // pitch. The break ends this column scan, and teleported ends
                                    // the attempt loop.
                                    sp.m_8999_(sl, x, yPos, z, sp.m_146908_(), sp.m_146909_());
                                    teleported = true; break;
                                }
                            }
                        } else {
                            // Surface-first: use height map
                            int surfaceY = sl.m_6924_(Heightmap.Types.WORLD_SURFACE, (int)Math.floor(targetX), (int)Math.floor(targetZ));
                            // With surfaceY 70, a player below Y 60 is in cave mode; at 60 or
                            // above, surface mode is used.
                            boolean deepCave = player.m_20186_() < (surfaceY - 10); // treat as cave if far below heightmap
                            if (deepCave) {
                                // Cave mode: same-Y search +/-8
                                int baseY = Mth.m_14045_((int)Math.floor(player.m_20186_()), sl.m_141937_() + 2, sl.m_151558_() - 2);
                                for (int dy = 8; dy >= -8; dy--) {
                                    int y = baseY + dy;
                                    BlockPos feet = BlockPos.m_274561_(targetX, y, targetZ);
                                    BlockPos head = feet.m_7494_();
                                    BlockPos below = feet.m_7495_();
                                    BlockState belowState = sl.m_8055_(below);
                                    boolean support = belowState.m_60783_(sl, below, Direction.UP) || !belowState.m_60812_(sl, below).m_83281_();
                                    if (sl.m_46859_(feet) && sl.m_46859_(head) && support
                                            && !belowState.m_60713_(Blocks.f_50752_)
                                            && sl.m_6425_(feet).m_76178_() && sl.m_6425_(head).m_76178_()) {
                                        double x = feet.m_123341_() + 0.5;
                                        double yPos = feet.m_123342_();
                                        double z = feet.m_123343_() + 0.5;
                                        sp.m_8999_(sl, x, yPos, z, sp.m_146908_(), sp.m_146909_());
                                        teleported = true; break;
                                    }
                                }
                            } else {
                                // Surface mode: anchored to heightmap, prefer above then below.
                                // Try above up to +6
                                for (int dy = 1; dy <= 6 && !teleported; dy++) {
                                    BlockPos feetUp = BlockPos.m_274561_(targetX, surfaceY + dy, targetZ);
                                    BlockPos headUp = feetUp.m_7494_();
                                    BlockPos belowUp = feetUp.m_7495_();
                                    BlockState belowStateUp = sl.m_8055_(belowUp);
                                    boolean supportUp = belowStateUp.m_60783_(sl, belowUp, Direction.UP) || !belowStateUp.m_60812_(sl, belowUp).m_83281_();
                                    boolean forbiddenBelow = belowStateUp.m_60713_(Blocks.f_50752_);
                                    // Any failed check moves to the next height.
                                    if (!sl.m_46859_(feetUp) || !sl.m_46859_(headUp) || !supportUp || forbiddenBelow
                                            || !sl.m_6425_(feetUp).m_76178_() || !sl.m_6425_(headUp).m_76178_()) continue;
                                    double x = feetUp.m_123341_() + 0.5;
                                    double yPos = feetUp.m_123342_();
                                    double z = feetUp.m_123343_() + 0.5;
                                    sp.m_8999_(sl, x, yPos, z, sp.m_146908_(), sp.m_146909_());
                                    teleported = true; break;
                                }
                                // Try below starting at surface to -6
                                for (int dy = 0; dy >= -6 && !teleported; dy--) {
                                    BlockPos feetDown = BlockPos.m_274561_(targetX, surfaceY + dy, targetZ);
                                    BlockPos headDown = feetDown.m_7494_();
                                    BlockPos belowDown = feetDown.m_7495_();
                                    BlockState belowStateDown = sl.m_8055_(belowDown);
                                    boolean supportDown = belowStateDown.m_60783_(sl, belowDown, Direction.UP) || !belowStateDown.m_60812_(sl, belowDown).m_83281_();
                                    boolean forbiddenBelowDown = belowStateDown.m_60713_(Blocks.f_50752_);
                                    if (!sl.m_46859_(feetDown) || !sl.m_46859_(headDown) || !supportDown || forbiddenBelowDown
                                            || !sl.m_6425_(feetDown).m_76178_() || !sl.m_6425_(headDown).m_76178_()) continue;
                                    double x = feetDown.m_123341_() + 0.5;
                                    double yPos = feetDown.m_123342_();
                                    double z = feetDown.m_123343_() + 0.5;
                                    sp.m_8999_(sl, x, yPos, z, sp.m_146908_(), sp.m_146909_());
                                    teleported = true; break;
                                }
                                // Failsafe: allow surface with minimal checks
                                if (!teleported) {
                                    BlockPos feet = BlockPos.m_274561_(targetX, surfaceY, targetZ); // feet at the heightmap's first free block
                                    BlockPos head = feet.m_7494_();
                                    BlockPos below = feet.m_7495_();
                                    BlockState belowState = sl.m_8055_(below);
                                    boolean support = belowState.m_60783_(sl, below, Direction.UP) || !belowState.m_60812_(sl, below).m_83281_();
                                    if (sl.m_46859_(feet) && sl.m_46859_(head) && support && !belowState.m_60713_(Blocks.f_50752_)) {
                                        double x = feet.m_123341_() + 0.5; double yPos = feet.m_123342_(); double z = feet.m_123343_() + 0.5;
                                        sp.m_8999_(sl, x, yPos, z, sp.m_146908_(), sp.m_146909_());
                                        teleported = true;
                                    }
                                }
                            }
                        }
                        // An attempt that finds nothing draws a new jitter. After 48 failures the
                        // player stays put, but the remnant, effect and cooldown below still
                        // apply.
                        if (teleported) break;
                    }
                }
                // CommonEvents checks this effect to drop or block mob targeting beyond 8 blocks.
                player.m_7292_(new MobEffectInstance(ModEffects.UNDETECTABLE.get(), 20 * 30)); // 30s Undetectable
                // Set 20s cooldown (400 ticks) AFTER abilities
                stack.m_41784_().m_128356_("AltCooldownNext", now + 400);
                if (player instanceof ServerPlayer spCd) {
                    // The tag timestamp is what blocks reuse above; this item cooldown runs the
                    // same 400 ticks alongside it.
                    spCd.m_36335_().m_41524_(ModItems.FAZBEARS_FRIGHT.get(), 400);
                }
            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        } else {
            // Right-click charge throw (only if not sneaking)
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        if (living instanceof Player player) {
            // Only when f_46443_ is false does the projectile spawn and the outline replace the
            // axe.
            if (level.f_46443_) return;
            ThrownAxeEntity projectile = new ThrownAxeEntity(level, player);
            Vec3 look = player.m_20154_();
            // used counts the ticks held: with timeLeft 71990, used is 10, charge is 0.5 and speed
            // is 0.85. Charge caps at 1.0 after 20 ticks (speed 1.2), and a quick tap is raised to
            // 0.2 (speed 0.64).
            int used = (this.m_8105_(stack) - timeLeft);
            float charge = Math.min(1.0f, used / 20.0f); // 20 ticks full charge
            if (charge < 0.2f) charge = 0.2f;
            double speed = 0.5 + 0.7 * charge;
            // Adding 0.2 to the vertical part tilts the throw slightly upward before the vector is
            // resized to speed.
            Vec3 vel = new Vec3(look.f_82479_, look.f_82480_ + 0.2, look.f_82481_).m_82541_().m_82490_(speed);
            projectile.m_20256_(vel);
            // The projectile starts 0.2 below the height given by m_20188_ and takes the player's
            // yaw and pitch.
            projectile.m_7678_(player.m_20185_(), player.m_20188_() - 0.2, player.m_20189_(), player.m_146908_(), player.m_146909_());
            level.m_7967_(projectile);
            ItemStack outline = new ItemStack(ModItems.OUTLINE_AXE.get());
            CompoundTag tag = outline.m_41784_();
            CompoundTag stored = new CompoundTag();
            // The axe stack is written into stored and kept under StoredAxe, which both reclaim
            // paths rebuild with ItemStack.m_41712_.
            stack.m_41739_(stored);
            tag.m_128365_("StoredAxe", stored);
            tag.m_128356_("ThrowGameTime", level.m_46467_());
            tag.m_128405_("ReclaimDelayTicks", 140); // 7 seconds
            // The projectile's UUID lets either reclaim path find and discard it.
            tag.m_128362_("AxeEntityId", projectile.m_20148_());
            // The outline overwrites the axe in the hand given by m_7655_, so from here the axe
            // exists as saved NBT on the outline.
            player.m_21008_(player.m_7655_(), outline);
            if (player instanceof ServerPlayer spCool) {
                spCool.m_36335_().m_41524_(ModItems.OUTLINE_AXE.get(), 140); // matches the reclaim delay
            }
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
    // Only the main hand gets the explicit modifiers; other slots defer to AxeItem's own.
    return slot == EquipmentSlot.MAINHAND ? weaponAttributes : super.m_7167_(slot);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.fazbears_fright.fazbears_fright.ability"));
        tooltip.add(Component.m_237115_("tooltip.fazbears_fright.fazbears_fright.special"));
    }
}
