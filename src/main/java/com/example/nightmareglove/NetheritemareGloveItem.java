/*
 * Defines a melee glove item whose main-hand attributes, enchanting-table rules and sword-sweep
 * support make it act as a sword, while hits apply Asleep. On the server, use picks one of two
 * branches from m_6144_: otherwise it hands off to WaveManager, and when true it ruptures an
 * existing Dream Rift, teleports behind the nearest Oblivious entity, or places a new rift, in
 * that order of preference. The use method then sets the item cooldown from which path succeeded,
 * checking rift presence through DreamRiftManager before and after. The teleport path asks
 * findSafeTeleportSpot, and through it isSpotSafe, for an open spot, and fails without any
 * cooldown if none passes.
 */
package com.example.nightmareglove;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

import org.joml.Vector3f;

public class NetheritemareGloveItem extends Item {
    /**
     * Built once in the constructor and immutable, so every stack of this item shares the same two
     * modifiers.
     */
    private final Multimap<Attribute, AttributeModifier> attributeModifiers;

    private static final int WAVE_COOLDOWN_TICKS = 60; // right-click wave = 3s
    private static final int RIFT_COOLDOWN_TICKS = 100; // rupture or teleport = 5s
    private static final int RIFT_PLACE_COOLDOWN_TICKS = 60; // only the 3s placement cooldown

    public NetheritemareGloveItem(Properties properties, double attackDamage, double attackSpeed) {
        super(properties);
        // The bonus is stored relative to a base of 1.0 for the first attribute and 4.0 for the
        // second, so attackDamage 8.0 gives a bonus of 7.0 and attackSpeed 1.6 gives a modifier of
        // -2.4.
        double damageBonus = attackDamage - 1.0;
        double speedModifier = attackSpeed - 4.0;
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", damageBonus, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", speedModifier, AttributeModifier.Operation.ADDITION));
        this.attributeModifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // The modifiers apply only while the item is in the main hand; every other slot falls back
        // to the default from Item.
        return slot == EquipmentSlot.MAINHAND ? attributeModifiers : super.m_7167_(slot);
    }

    // Match default sword enchantments at the enchanting table
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Three specific enchantments are allowed regardless of category; anything else passes
        // only if its category is WEAPON.
        if (enchantment == Enchantments.f_44977_ || enchantment == Enchantments.f_44983_ || enchantment == Enchantments.f_44982_) {
            return true;
        }
        return enchantment.f_44672_ == EnchantmentCategory.WEAPON;
    }

    // Always show enchantment glint on Netheritemare Glove
    @Override
    public boolean m_8120_(ItemStack stack) {
        return true;
    }

    @Override
    public int m_6473_() {
        // Netherite: 15
        return 15;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            if (player.m_36335_().m_41519_(this)) {
                return new InteractionResultHolder<>(InteractionResult.FAIL, stack);
            }
            // Stays 0 unless an ability succeeds, and is only read when handled is true.
            int cooldownAfter = 0;
            boolean handled;
            if (player.m_6144_()) {
                // If no rift existed before and one exists after, only apply 3s cooldown
                ServerLevel serverLevel = (ServerLevel) level;
                boolean hadRiftBefore = DreamRiftManager.hasRift(serverLevel, player);
                handled = performRiftAbility(level, player);
                if (handled) {
                    boolean hasRiftAfter = DreamRiftManager.hasRift(serverLevel, player);
                    // Worked cases: no rift before and a rift placed gives 60 ticks; a rift
                    // ruptured, so present before and gone after, gives 100 ticks; a teleport,
                    // with no rift before or after, also gives 100 ticks.
                    if (!hadRiftBefore && hasRiftAfter) {
                        cooldownAfter = RIFT_PLACE_COOLDOWN_TICKS;
                    } else {
                        cooldownAfter = RIFT_COOLDOWN_TICKS;
                    }
                }
            } else {
                handled = performWaveAbility(level, player);
                if (handled) {
                    cooldownAfter = WAVE_COOLDOWN_TICKS;
                }
            }
            if (handled) {
                player.m_36335_().m_41524_(this, cooldownAfter);
                return new InteractionResultHolder<>(InteractionResult.SUCCESS, stack);
            }
            // A failed ability, such as a teleport with no open spot, returns FAIL and leaves the
            // item free to use again at once.
            return new InteractionResultHolder<>(InteractionResult.FAIL, stack);
        }
        return super.m_7203_(level, player, hand);
    }

    private boolean performWaveAbility(Level level, Player player) {
        // Callers reach this only on the server, so the early return is a guard; any success
        // reported here always starts the 60-tick cooldown.
        if (level.f_46443_) return true; // the wave only runs on the server
        WaveManager.startWave((ServerLevel) level, player);
        return true;
    }

    private boolean performRiftAbility(Level level, Player player) {
        if (level.f_46443_) return true;
        ServerLevel server = (ServerLevel) level;
        // If a rift exists, rupture it
        if (DreamRiftManager.hasRift(server, player)) {
            return DreamRiftManager.ruptureRift(server, player);
        }
        // Special ability: if there is a nearby Oblivious entity, teleport behind it instead of placing a rift
        double searchRadius = 32.0;
        // The search is an axis-aligned box grown 32 blocks on every side, so targets near its
        // corners can be farther than 32 blocks away.
        AABB box = player.m_20191_().m_82400_(searchRadius);
        List<LivingEntity> oblivious = server.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e != player && e.m_21023_(ModEffects.OBLIVIOUS.get()));
        if (!oblivious.isEmpty()) {
            // Choose nearest
            oblivious.sort(Comparator.comparingDouble(e -> e.m_20280_(player)));
            LivingEntity target = oblivious.get(0);
            // The teleport result is returned directly, so a blocked teleport fails the whole use
            // instead of falling back to placing a rift.
            return performObliviousTeleport(server, player, target);
        }
        // No Oblivious target found: place a Dream Rift
        DreamRiftManager.placeRift(server, player);
        return true;
    }

    private boolean performObliviousTeleport(ServerLevel level, Player player, LivingEntity target) {
        // Compute a position behind the target based on their facing
        float yaw = target.m_146908_();
        Vec3 forward = Vec3.m_82498_(0.0F, yaw);
        double distanceBehind = 2.5; // blocks behind the target
        // With pitch 0 the vector is horizontal, and scaling it by -2.5 moves 2.5 blocks opposite
        // the target's facing, keeping the target's height.
        Vec3 desired = target.m_20182_().m_82549_(forward.m_82490_(-distanceBehind));

        // Find safe spot near desired
        Vec3 safe = findSafeTeleportSpot(level, player, desired);
        // Returning false makes the use method report FAIL and apply no cooldown.
        if (safe == null) {
            return false; // unsafe; do nothing
        }

        // Face the same direction as the target
        float newPitch = 0.0F;

        // Move player to safe spot with proper sync for servers
        if (player instanceof ServerPlayer sp) {
            sp.m_8999_(level, safe.f_82479_, safe.f_82480_, safe.f_82481_, yaw, newPitch);
        } else {
            player.m_146884_(safe);
            player.m_146922_(yaw);
            player.m_146926_(newPitch);
            player.f_20885_ = yaw;
            player.f_20883_ = yaw;
        }
        // Face the target
        player.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
        // Grant 2 seconds (40 ticks) invulnerability after teleport
        if (player instanceof ServerPlayer sp) {
            InvulnerabilityManager.grant(sp, 40);
        }

        // Apply Asleep to nearby entities within 5 blocks of the target (including the target)
        double applyRadius = 5.0;
        // The box spans 5 blocks horizontally but only 1 below and 2 above the target's y, so it
        // only narrows the query; the squared-distance check below then keeps a 5-block sphere.
        AABB area = new AABB(
                target.m_20185_() - applyRadius, target.m_20186_() - 1.0, target.m_20189_() - applyRadius,
                target.m_20185_() + applyRadius, target.m_20186_() + 2.0, target.m_20189_() + applyRadius
        );
        List<LivingEntity> nearby = level.m_6443_(LivingEntity.class, area, e -> e.m_6084_() && e != player);
        for (LivingEntity e : nearby) {
            // Compared against 25 (5 squared); the target sits at distance 0 and is always
            // included, while the player is excluded by the filter above.
            if (e.m_20182_().m_82557_(target.m_20182_()) <= applyRadius * applyRadius) {
                // 20 * 30 = 600 ticks, the same duration m_7579_ applies on hit.
                e.m_7292_(new MobEffectInstance(ModEffects.ASLEEP.get(), 20 * 30));
            }
        }

        // Visualize the Asleep area with particles around the target at ground level
        double groundY = DreamRiftManager.getSurfaceY(level, target.m_20185_(), target.m_20186_(), target.m_20189_()) + 0.05;
        RandomSource rnd = level.m_213780_();
        int count = 220;
        for (int i = 0; i < count; i++) {
            // Taking the square root of a uniform value spreads particles evenly over the disk's
            // area; u = 0.25 gives r = 2.5, whereas a linear r would crowd them near the centre.
            double r = applyRadius * Math.sqrt(rnd.m_188500_());
            double angle = rnd.m_188500_() * Math.PI * 2.0;
            double px = target.m_20185_() + Math.cos(angle) * r;
            double pz = target.m_20189_() + Math.sin(angle) * r;
            level.m_8767_(new DustParticleOptions(new Vector3f(1.0F, 1.0F, 1.0F), 1.0F),
                    px, groundY, pz, 1, 0.02, 0.0, 0.02, 0.0);
        }
        // Play teleport sound to nearby players
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
        return true;
    }

    /**
     * Tries seven spots in the listed order and returns the first that isSpotSafe accepts, or null
     * when all fail.
     */
    private Vec3 findSafeTeleportSpot(Level level, Player player, Vec3 desired) {
        // Try nearby offsets in order of preference
        Vec3[] candidates = new Vec3[] {
                desired,
                desired.m_82520_(0.5, 0.0, 0.0),
                desired.m_82520_(-0.5, 0.0, 0.0),
                desired.m_82520_(0.0, 0.0, 0.5),
                desired.m_82520_(0.0, 0.0, -0.5),
                desired.m_82520_(0.0, 0.5, 0.0),
                desired.m_82520_(0.0, 1.0, 0.0)
        };
        for (Vec3 vec : candidates) {
            if (isSpotSafe(level, player, vec)) return vec;
        }
        return null;
    }

    private boolean isSpotSafe(Level level, Player player, Vec3 pos) {
        // Check collision box
        if (!level.m_45756_(player, player.m_20191_().m_82383_(pos.m_82546_(player.m_20182_())))) {
            return false;
        }
        // Ensure feet and head blocks are free
        BlockPos feet = new BlockPos((int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82480_), (int) Math.floor(pos.f_82481_));
        BlockPos head = feet.m_7494_();
        // Both the feet block and the block above must have an empty collision shape, in addition
        // to the box test above.
        if (!level.m_8055_(feet).m_60812_(level, feet).m_83281_()) return false;
        if (!level.m_8055_(head).m_60812_(level, head).m_83281_()) return false;
        // Ground not strictly required
        return true;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Sword sweep is the only action reported as supported; every other ToolAction is refused.
        return ToolActions.SWORD_SWEEP.equals(toolAction);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Asleep is applied on the server only, for 600 ticks; the return value is still taken
        // from the default in Item.
        if (!attacker.m_9236_().f_46443_) {
            target.m_7292_(new MobEffectInstance(ModEffects.ASLEEP.get(), 600));
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        // Fixed text rebuilt on each call; its 3s and 5s cooldowns, 32-block search, 2s
        // invulnerability and 5-block radius mirror the constants and literals above and need
        // editing together with them.
        tooltip.add(Component.m_237113_("PASSIVE: While holding Netheritemare Glove, you are invisible to mobs and players beyond 12 blocks away if those mobs/players are not affected by Asleep. Attacks inflict Asleep."));
        tooltip.add(Component.m_237113_("ABILITY: Right click to emit a sliding snare that inflicts Asleep; if entities are already Asleep, it inflicts Hindered for 5 seconds (players will also be blinded). (3s cooldown)"));
        tooltip.add(Component.m_237113_("SPECIAL ABILITY: Sneak + right click to teleport to the nearest Oblivious entity within 32 blocks (grants 2s invulnerability) (5s cooldown). Every entity within a 5 block radius of that entity will become Asleep. If there is no nearby Oblivious entity, place a hovering Dream Rift at your feet (3s cooldown). Sneak + right click again to rupture the Dream Rift, dealing 20 damage to sleeping entities within 6 blocks and inflicting Asleep on others (5s cooldown). If an entity touches the Dream Rift before rupture, the Dream Rift will disappear, and the entity will become Oblivious for 3 seconds."));
        tooltip.add(Component.m_237113_("EFFECT: Hindered entities move significantly slower. Mob follow range is also affected."));
    }
}
