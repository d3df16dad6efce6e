// Stand-in for Minecraft 1.20.1's Enchantment (host, not the real code): an enchantment with its category and maximum level.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class Enchantment {
    /** category */
    public final EnchantmentCategory f_44672_;
    private final String name;
    private final int maxLevel;

    /**
     * No rarity, slots or costs, unlike vanilla.
     */
    protected Enchantment(String name, EnchantmentCategory category, int maxLevel) {
        this.name = name;
        this.f_44672_ = category;
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /** Whether the enchantment fits the stack's item (by category). */
    public boolean canEnchant(ItemStack stack) {
        return f_44672_.canEnchant(stack.getItem());
    }

    public String getDescriptionId() {
        return "enchantment.minecraft." + name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
