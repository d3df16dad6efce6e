/*
 * Defines a main-hand weapon item whose hits inflict the mod's Asleep effect and whose
 * right-clicks either place Nightmare Plate blocks or move the holder behind a sleeping entity.
 * Both the block-use and the air-use handler send sneaking players into performTeleportAbility.
 * That method finds the nearest Asleep entity, computes a point behind it and checks that point
 * through findSafeTeleportSpot and isSpotSafe. Placed plates are registered with PlateManager
 * under the player's UUID, so that plates beyond the per-player limit can be evicted oldest first.
 * Both abilities check and set one cooldown keyed on this item, so each is blocked by the cooldown
 * the other starts.
 */
package com.example.nightmareglove;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class NightmareGloveItem extends Item {
    /**
     * Built once in the constructor and returned only for the main-hand slot; holds exactly one
     * damage modifier and one speed modifier.
     */
    private final Multimap<Attribute, AttributeModifier> attributeModifiers;

    public NightmareGloveItem(Properties properties, double attackDamage, double attackSpeed) {
        super(properties);

        // Subtracts the base named in the comment, so the modifier adds only the difference:
        // attackDamage 7 gives a +6.0 ADDITION modifier, and attackSpeed 1.6 gives -2.4.
        double damageModifier = attackDamage - 1.0F;  // tool damage (1.0 base + extra)
        double speedModifier = attackSpeed - 4.0F;     // tool speed (4.0 base + extra)

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(
                Attributes.f_22281_,
                new AttributeModifier(f_41374_, "Weapon modifier", damageModifier, AttributeModifier.Operation.ADDITION)
        );
        builder.put(
                Attributes.f_22283_,
                new AttributeModifier(f_41375_, "Weapon modifier", speedModifier, AttributeModifier.Operation.ADDITION)
        );

        // Immutable, so m_7167_ can hand out this same map on every call.
        this.attributeModifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Any other slot falls through to the superclass, so the weapon stats apply only while the
        // glove is in the main hand.
        return slot == EquipmentSlot.MAINHAND ? this.attributeModifiers : super.m_7167_(slot);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // These three enchantments are allowed whatever their category; any other enchantment is
        // accepted only when its category field equals WEAPON.
        if (enchantment == Enchantments.f_44977_
                || enchantment == Enchantments.f_44983_
                || enchantment == Enchantments.f_44982_) {
            return true;
        }
        return enchantment.f_44672_ == EnchantmentCategory.WEAPON;
    }

    // ---- Ability: Dream Trap ----
    private static final int COOLDOWN_TICKS = 30; // 1.5 seconds at 20 TPS
    /**
     * Set by performTeleportAbility on success; plate placement checks the same item cooldown, so
     * a teleport also blocks placement for 200 ticks.
     */
    private static final int TELEPORT_COOLDOWN_TICKS = 200; // 10 seconds

    @Override
    public boolean m_8120_(ItemStack stack) {
        return true; // glint
    }

    @Override
    public int m_6473_() {
        return 14; // enchantability
    }

    /**
     * Handles use on a block: sneaking diverts to the teleport; otherwise one plate is placed at
     * the clicked position or at its neighbour across the clicked face, subject to the cooldown,
     * permission and support checks.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Direction face = context.m_43719_();
        // If the clicked block can't be replaced, place on the adjacent block of the clicked face
        BlockPlaceContext placeCtx = new BlockPlaceContext(context);
        BlockPos target = context.m_8083_();
        BlockState clickedState = level.m_8055_(target);
        if (!clickedState.m_60629_(placeCtx)) {
            target = target.m_121945_(face);
        }

        Player player = context.m_43723_();
        // Sneak + right-click: teleport ability
        if (player != null && player.m_6144_()) {
            boolean triggered = performTeleportAbility(level, player);
            // On the client, performTeleportAbility returns true without doing anything, so the
            // client reports success and only the server does the real work.
            return triggered ? InteractionResult.m_19078_(level.f_46443_) : InteractionResult.FAIL;
        }
        // Normal right-click: cooldown check
        if (player != null && player.m_36335_().m_41519_(this)) {
            return InteractionResult.FAIL;
        }

        // A failed permission check at the final target rejects the use before anything is read or
        // placed there.
        if (!level.m_7966_(context.m_43723_(), target)) {
            return InteractionResult.FAIL;
        }
        BlockState stateAt = level.m_8055_(target);
        // Re-checks replaceability at the final target, because when the clicked block was not
        // replaceable the target moved to the neighbour, and that block may itself be occupied.
        if (!stateAt.m_60629_(placeCtx)) {
            return InteractionResult.FAIL;
        }
        // Fetched through the ModBlocks supplier at use time, taking the block's default state.
        BlockState toPlace = ModBlocks.NIGHTMARE_PLATE.get().m_49966_();
        // Placement, sound, registration and cooldown happen only on the server; the client goes
        // straight to the final result.
        if (!level.f_46443_) {
            boolean placed = level.m_7731_(target, toPlace, 3);
            if (placed) {
                // Undo the placement if the block below gives no support or is another Nightmare Plate
                BlockPos below = target.m_7495_();
                BlockState belowState = level.m_8055_(below);
                boolean onTopOfPlate = belowState.m_60713_(ModBlocks.NIGHTMARE_PLATE.get());
                boolean pathException = belowState.m_60713_(Blocks.f_152481_); // DIRT_PATH
                // Same rule as PlateBlock.m_7898_: the block below must pass m_60783_ on its
                // upward face or be dirt path. A plate below is rejected separately by
                // onTopOfPlate.
                boolean supported = belowState.m_60783_(level, below, Direction.UP) || pathException;
                if (!supported || onTopOfPlate) {
                    // Remove the placed block, leave the block below untouched
                    level.m_7471_(target, false);
                    // Leaves without registering the plate or starting the cooldown, so the player
                    // can try again at once.
                    return InteractionResult.m_19078_(false);
                }
                // Play mechanical click on successful placement
                level.m_5594_(null, target, SoundEvents.f_12635_, SoundSource.BLOCKS, 1.0F, 1.0F);
                // Track this plate for its owner
                if (player != null) {
                    // Appends the position as the owner's newest entry and schedules arming 40
                    // ticks later; with MAX_PLATES_PER_PLAYER at 5, placing a sixth plate evicts
                    // the first one placed.
                    PlateManager.register(level, player.m_20148_(), target);
                    // Enforce per-player limit (evict oldest if needed)
                    while (PlateManager.count(player.m_20148_()) > PlateManager.MAX_PLATES_PER_PLAYER) {
                        // Loops rather than evicting once, so the count ends at or below the limit
                        // even if it was already above it.
                        PlateManager.evictOldest(level, player.m_20148_());
                    }
                    // Start cooldown
                    player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
                }
            }
        }
        // Also reached when the server's m_7731_ call returns false, so a refused placement
        // reports the same result as a successful one.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Handles use in the air: only sneaking triggers the teleport; otherwise the default item
     * behaviour runs, so air clicks never place a plate.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_6144_()) {
            boolean ok = performTeleportAbility(level, player);
            // Unlike m_6225_, this returns plain SUCCESS or FAIL; the client always gets SUCCESS,
            // because performTeleportAbility returns true there.
            return new InteractionResultHolder<>(ok ? InteractionResult.SUCCESS : InteractionResult.FAIL, stack);
        }
        return super.m_7203_(level, player, hand);
    }

    /**
     * Returns false with no side effects when the cooldown is running, when no other living,
     * Asleep entity is in range, or when no candidate spot is clear. On success it moves and
     * rotates the player, plays a sound and starts the 200-tick cooldown.
     */
    private boolean performTeleportAbility(Level level, Player player) {
        if (level.f_46443_) return true; // client-side no-op
        if (player.m_36335_().m_41519_(this)) return false;
        // Search within 24 blocks for ASLEEP entities
        double range = 24.0;
        // The search area is the player's box grown by range on each side, so it is a box, not a
        // sphere, and entities near its corners can be more than 24 blocks away.
        net.minecraft.world.phys.AABB aabb = player.m_20191_().m_82400_(range);
        java.util.List<LivingEntity> entities = level.m_6443_(
                LivingEntity.class,
                aabb,
                e -> e != player && e.m_6084_() && e.m_21023_(ModEffects.ASLEEP.get())
        );
        if (entities.isEmpty()) return false;
        // Pick nearest
        entities.sort(java.util.Comparator.comparingDouble(e -> e.m_20280_(player)));
        LivingEntity target = entities.get(0);
        // Compute position behind target (2.5 blocks behind)
        float yaw = target.m_146908_(); // yaw
        // Pitch 0 keeps the vector horizontal. For yaw 0 it is (0,0,1), so a target at (10,64,10)
        // gives a desired point of (10,64,7.5), at the target's own height.
        net.minecraft.world.phys.Vec3 forward = net.minecraft.world.phys.Vec3.m_82498_(0.0F, yaw); // direction target faces
        net.minecraft.world.phys.Vec3 desired = target.m_20182_().m_82549_(forward.m_82490_(-2.5));
        // Null means none of the seven candidates fit the player; the ability then fails without
        // starting a cooldown.
        net.minecraft.world.phys.Vec3 safe = findSafeTeleportSpot(level, player, desired);
        if (safe == null) return false;
        // Face same direction as target
        float newPitch = 0.0F;
        // Server players go through a single ServerLevel call that takes position and rotation
        // together; the else branch sets the position and each rotation field one by one.
        if (player instanceof ServerPlayer sp) {
            sp.m_8999_((ServerLevel) level, safe.f_82479_, safe.f_82480_, safe.f_82481_, yaw, newPitch);
        } else {
            player.m_146884_(safe);
            player.m_146922_(yaw);
            player.m_146926_(newPitch);
            player.f_20885_ = yaw;
            player.f_20883_ = yaw;
        }
        // Sound
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
        // Long cooldown
        player.m_36335_().m_41524_(this, TELEPORT_COOLDOWN_TICKS);
        return true;
    }

    /**
     * Tries the desired point first, then 0.5 either way along x and z, then 0.5 and 1.0 upward,
     * and returns the first that isSpotSafe accepts. Horizontal nudges are therefore preferred
     * over raising the player.
     */
    private net.minecraft.world.phys.Vec3 findSafeTeleportSpot(Level level, Player player, net.minecraft.world.phys.Vec3 desired) {
        // Try a few nearby offsets to find a spot with clear space for the player's bounding box
        net.minecraft.world.phys.Vec3[] candidates = new net.minecraft.world.phys.Vec3[] {
                desired,
                desired.m_82549_(new net.minecraft.world.phys.Vec3(0.5, 0, 0)),
                desired.m_82549_(new net.minecraft.world.phys.Vec3(-0.5, 0, 0)),
                desired.m_82549_(new net.minecraft.world.phys.Vec3(0, 0, 0.5)),
                desired.m_82549_(new net.minecraft.world.phys.Vec3(0, 0, -0.5)),
                desired.m_82549_(new net.minecraft.world.phys.Vec3(0, 0.5, 0)),
                desired.m_82549_(new net.minecraft.world.phys.Vec3(0, 1.0, 0))
        };
        for (net.minecraft.world.phys.Vec3 c : candidates) {
            if (isSpotSafe(level, player, c)) return c;
        }
        return null;
    }

    private boolean isSpotSafe(Level level, Player player, net.minecraft.world.phys.Vec3 pos) {
        // Move a copy of the AABB to the candidate position
        net.minecraft.world.phys.AABB box = player.m_20191_().m_82383_(pos.m_82546_(player.m_20182_()));
        if (!level.m_45756_(player, box)) return false; // collides with something (blocks/entities)
        // Avoid suffocation inside non-empty collision on head/feet blocks
        net.minecraft.core.BlockPos feet = new net.minecraft.core.BlockPos((int)Math.floor(pos.f_82479_), (int)Math.floor(pos.f_82480_), (int)Math.floor(pos.f_82481_));
        net.minecraft.core.BlockPos head = feet.m_7494_();
        // Rejects any spot whose feet block or the block above it has a non-empty collision shape,
        // even a partial shape that the moved box might clear.
        if (!level.m_8055_(feet).m_60812_(level, feet).m_83281_()) return false;
        if (!level.m_8055_(head).m_60812_(level, head).m_83281_()) return false;
        return true;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The effect is applied only on the server; the superclass result is returned on both
        // sides.
        if (!attacker.m_9236_().f_46443_) {
            // Apply Asleep for 30 seconds on hit
            target.m_7292_(new MobEffectInstance(ModEffects.ASLEEP.get(), 600));
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Answers true only for the sword sweep action, so every other ToolAction query is false
        // for this item.
        return ToolActions.SWORD_SWEEP.equals(toolAction);
    }

    @Override
    public void m_7373_(ItemStack stack, @javax.annotation.Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("WHILE HOLDING: Invisible to entities further than twelve blocks away which are not afflicted by Asleep."));
        tooltip.add(Component.m_237113_("ABILITY: Right click a block to place a Dream Snare (1.5s cooldown). Dream Snares take a few seconds to activate, and inflict Hindered on Asleep entities that touch them (players will also be blinded). You may have up to five Dream Snares at once."));
        tooltip.add(Component.m_237113_("SPECIAL ABILITY: Sneak + right click to blink behind the nearest Asleep entity within 24 blocks (10s cooldown)."));
        tooltip.add(Component.m_237113_("PASSIVE: Attacks while holding Nightmare Glove inflict Asleep."));
        tooltip.add(Component.m_237113_("EFFECT: Hindered entities move significantly slower. Mob follow range is also affected."));
    }
}
