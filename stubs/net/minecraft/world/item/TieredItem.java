// Stand-in for Minecraft 1.20.1's TieredItem (host, not the real code): an item made of a tier, taking its durability and enchantability.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.defaultDurability(tier.m_6609_()));
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }

    @Override
    public int m_6473_() {
        return tier.getEnchantmentValue();
    }
}
