// Stand-in for Minecraft 1.20.1's Enchantments (host, not the real code): the vanilla enchantments the mod names.
package net.minecraft.world.item.enchantment;

/**
 * Unregistered here, unlike vanilla.
 */
public final class Enchantments {
    /** SHARPNESS */
    public static final Enchantment f_44977_ = new Enchantment("sharpness", EnchantmentCategory.WEAPON, 5);
    /** MOB_LOOTING (Looting) */
    public static final Enchantment f_44982_ = new Enchantment("looting", EnchantmentCategory.WEAPON, 3);
    /** SWEEPING_EDGE */
    public static final Enchantment f_44983_ = new Enchantment("sweeping", EnchantmentCategory.WEAPON, 3);

    private Enchantments() {}
}
