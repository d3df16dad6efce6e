// Stand-in for Minecraft 1.20.1's ItemStack (host, not the real code): an item, a count and an optional NBT tag (damage is kept in the tag).
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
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
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    // ---- SRG-named members the sources call ----

    /** getCount */
    public int m_41613_() {
        return isEmpty() ? 0 : count;
    }

    /** isEmpty: no item, the air item, or a count of 0 or less. */
    public boolean m_41619_() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    /** of(CompoundTag): the stack saved by save(); EMPTY if its item is unknown. */
    public static ItemStack m_41712_(CompoundTag saved) {
        ResourceLocation id = ResourceLocation.tryParse(saved.m_128461_("id"));
        Item item = id == null || !ForgeRegistries.ITEMS.containsKey(id) ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null || item == Items.AIR) return EMPTY;
        ItemStack stack = new ItemStack(item, saved.getByte("Count"));
        if (saved.contains("tag", Tag.TAG_COMPOUND)) stack.tag = saved.m_128469_("tag").m_6426_();
        return stack;
    }

    /** save: writes id, Count and tag into {@code out} and returns it. */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(getItem());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.putByte("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** setTag (null clears it) */
    public void m_41751_(@Nullable CompoundTag tag) {
        this.tag = tag;
    }

    /** setCount */
    public void m_41764_(int count) {
        if (this != EMPTY) this.count = count;
    }

    /** copy (tag copied too) */
    public ItemStack m_41777_() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** hasTag */
    public boolean m_41782_() {
        return !isEmpty() && tag != null && !tag.isEmpty();
    }

    /** getTag (nullable) */
    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** is(Item) */
    public boolean m_150930_(Item other) {
        return getItem() == other;
    }

    // ---- Host-only members (plain names) ----

    public Item getItem() {
        return isEmpty() || item == null ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return m_41619_();
    }

    public int getCount() {
        return m_41613_();
    }

    public void setCount(int count) {
        m_41764_(count);
    }

    public void grow(int amount) {
        m_41764_(count + amount);
    }

    public void shrink(int amount) {
        m_41764_(count - amount);
    }

    public ItemStack copy() {
        return m_41777_();
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    public Rarity getRarity() {
        return getItem().getRarity(this);
    }

    /** The name shown for the stack: the item's name (a translation key here), in its rarity colour. */
    public Component getHoverName() {
        MutableComponent name = getItem().getName(this).copy();
        // In the game, a custom display name in the tag comes first, and the hover name gets no
        // rarity colour; the tooltip adds that colour.
        return name.m_130940_(getRarity().color);
    }

    /** Forge's attribute lookup: the item's default modifiers for the slot. */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // The game first reads AttributeModifiers from the stack's tag. In this stub only the
        // item's defaults count.
        return getItem().m_7167_(slot);
    }

    public boolean isEnchanted() {
        return tag != null && tag.m_128437_("Enchantments", Tag.TAG_COMPOUND).size() > 0;
    }

    public boolean isDamageableItem() {
        // This stub ignores an Unbreakable tag. In the game that tag makes the stack undamageable.
        return !isEmpty() && getItem().canBeDepleted();
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public int getDamageValue() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void setDamageValue(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public boolean hurtAndBreak(int amount, LivingEntity holder) {
        if (!isDamageableItem() || amount <= 0) return false;
        if (holder instanceof Player p && p.m_150110_().f_35937_) return false;
        // Unlike the game, this stub has no Unbreaking roll and does not skip the client side, so
        // every point of wear counts.
        int damage = getDamageValue() + amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
            return true;
        }
        setDamageValue(damage);
        return false;
    }

    /** The game's right-click in the air with this stack. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().m_7203_(level, player, hand);
    }

    /** The game's right-click on a block with this stack. */
    public InteractionResult useOn(UseOnContext context) {
        return getItem().m_6225_(context);
    }

    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) {
        getItem().m_5551_(this, level, entity, timeLeft);
    }

    public void onUseTick(Level level, LivingEntity entity, int remainingUseTicks) {
        getItem().m_5929_(level, entity, this, remainingUseTicks);
    }

    public int getUseDuration() {
        return getItem().m_8105_(this);
    }

    public UseAnim getUseAnimation() {
        return getItem().m_6164_(this);
    }

    /** A melee hit with this stack landed (the item's hurtEnemy). */
    public void hurtEnemy(LivingEntity target, Player attacker) {
        getItem().m_7579_(this, target, attacker);
    }

    /** Tooltip: the hover name, then the item's own lines. */
    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    /** Same item and equal tags (count ignored). */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && Objects.equals(a.tag, b.tag);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameTags(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
