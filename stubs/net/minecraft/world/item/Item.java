// Stand-in for Minecraft 1.20.1's Item (host, not the real code): an item type with its properties and the hooks the game calls (use, useOn, releaseUsing, hurtEnemy, tooltip...).
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The game's two base modifier ids are fixed UUID constants. The name-based ids below do not equal
 * them.
 */
public class Item implements ItemLike {
    /** BASE_ATTACK_DAMAGE_UUID: the id of a held item's attack damage modifier. */
    protected static final UUID f_41374_ = UUID.nameUUIDFromBytes("item base attack damage".getBytes(StandardCharsets.UTF_8));
    /** BASE_ATTACK_SPEED_UUID: the id of a held item's attack speed modifier. */
    protected static final UUID f_41375_ = UUID.nameUUIDFromBytes("item base attack speed".getBytes(StandardCharsets.UTF_8));

    /** Block -> its BlockItem, filled by BlockItem's constructor. */
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final boolean fireResistant;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
    }

    /** The BlockItem of a block, or the air item if it has none. */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    @Override
    public Item asItem() {
        return this;
    }

    // ---- Hooks the game calls (SRG names, overridden by the mod) ----

    /** use: right-click in the air. Plain items do nothing. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** useOn: right-click on a block. Plain items do nothing. */
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** releaseUsing: the player lets go of the use key while using this item. */
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    /** onUseTick: each tick while the item is in use. */
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
    }

    /** getUseDuration: how many ticks a use can last (0 = not usable over time). */
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    /** getUseAnimation */
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    /** appendHoverText: extra tooltip lines. */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** hurtEnemy: called after the holder hit a target in melee. */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return true;
    }

    /** getDefaultAttributeModifiers: the modifiers this item gives in a slot (none for a plain item). */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    /** isEnchantable: single, damageable items can be enchanted. */
    public boolean m_8120_(ItemStack stack) {
        return this.getMaxStackSize() == 1 && this.canBeDepleted();
    }

    /** getEnchantmentValue (enchantability) */
    public int m_6473_() {
        return 0;
    }

    // ---- Forge's item hooks (plain names) ----

    /** Whether an enchanting table may put this enchantment on the stack: the enchantment's category decides. */
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return enchantment.canEnchant(stack);
    }

    /** Whether the item can perform a tool action (sweep, dig...). Plain items cannot. */
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        return false;
    }

    // ---- Host-only members ----

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean canBeDepleted() {
        return maxDamage > 0;
    }

    public boolean isFireResistant() {
        return fireResistant;
    }

    /** The rarity of a stack: enchanted common/uncommon items show as rare. */
    public Rarity getRarity(ItemStack stack) {
        if (!stack.isEnchanted()) return rarity;
        // The game also raises an enchanted rare item to epic. In this stub rare stays rare.
        return rarity == Rarity.COMMON || rarity == Rarity.UNCOMMON ? Rarity.RARE : rarity;
    }

    /** Whether the stack shows the enchantment glint. */
    public boolean isFoil(ItemStack stack) {
        return stack.isEnchanted();
    }

    /** "item.<namespace>.<path>" from the registry name. */
    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        // The game's registry falls back to the air key, so an unregistered item there gives
        // "item.minecraft.air", not "item.unregistered".
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getDescription() {
        return Component.m_237115_(getDescriptionId());
    }

    public Component getName(ItemStack stack) {
        return Component.m_237115_(getDescriptionId());
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        // The game prints only the path, so an item shows as "diamond" rather than
        // "minecraft:diamond".
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    /** Item settings: stack size, durability, rarity, fire resistance. */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        /** fireResistant */
        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }

        /** stacksTo */
        public Properties m_41487_(int size) {
            if (this.maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = size;
            return this;
        }

        /** rarity */
        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        /** durability: a damageable item stacks to 1. */
        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }

        /** Durability only if none was set (tiered items take their tier's uses). */
        public Properties defaultDurability(int durability) {
            return this.maxDamage == 0 ? m_41503_(durability) : this;
        }
    }
}
