// Stand-in for Minecraft 1.20.1's TieredItem (host, not the real code): an item made of a tier, taking its durability and enchantability, with main-hand attack modifiers.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item {
    private final Tier tier;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    /** Main hand: attack damage modifier + tier bonus (the player's base of 1 comes on top), attack speed modifier. */
    protected TieredItem(Tier tier, Item.Properties properties, String name, float attackDamageModifier, float attackSpeedModifier) {
        super(properties.defaultDurability(tier.m_6609_()));
        this.tier = tier;
        // Vanilla puts these modifiers in SwordItem and DiggerItem, not TieredItem.
        this.defaultModifiers = ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(f_41374_, name, attackDamageModifier + tier.getAttackDamageBonus(), AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(f_41375_, name, attackSpeedModifier, AttributeModifier.Operation.ADDITION));
    }

    public Tier getTier() {
        return tier;
    }

    @Override
    public int m_6473_() {
        return tier.getEnchantmentValue();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? defaultModifiers : super.m_7167_(slot);
    }
}
