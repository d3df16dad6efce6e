// Stand-in for Minecraft 1.20.1's EnchantmentCategory (host, not the real code): which items an enchantment fits.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

/**
 * Only four of vanilla's categories; armour, trident, crossbow and others are absent.
 */
public enum EnchantmentCategory {
    WEAPON {
        @Override public boolean canEnchant(Item item) { return item instanceof SwordItem; }
    },
    DIGGER {
        @Override public boolean canEnchant(Item item) { return item instanceof DiggerItem; }
    },
    BREAKABLE {
        @Override public boolean canEnchant(Item item) { return item.canBeDepleted(); }
    },
    BOW {
        @Override public boolean canEnchant(Item item) { return item instanceof BowItem; }
    };

    public abstract boolean canEnchant(Item item);
}
