// Stand-in for Minecraft 1.20.1's Tier (host, not the real code): a tool material's uses, speed, damage bonus, level and enchantability.
package net.minecraft.world.item;

/**
 * Lacks vanilla's getRepairIngredient.
 */
public interface Tier {
    /** getUses (durability) */
    int m_6609_();

    float getSpeed();

    float getAttackDamageBonus();

    int getLevel();

    int getEnchantmentValue();
}
