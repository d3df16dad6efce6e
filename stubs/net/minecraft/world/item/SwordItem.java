// Stand-in for Minecraft 1.20.1's SwordItem (host, not the real code): a tiered weapon whose main-hand modifiers are attack damage (modifier + tier bonus) and attack speed.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/**
 * No mineBlock override here; vanilla's wears the sword by 2.
 */
public class SwordItem extends TieredItem {
    /** With the player's base of 1, the held damage is 1 + tier bonus + modifier; speed is 4 + speed modifier. */
    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, properties, "Weapon modifier", attackDamageModifier, attackSpeedModifier);
    }

    /** A hit wears the sword by 1. */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(1, attacker);
        return true;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        return toolAction == ToolActions.SWORD_DIG || toolAction == ToolActions.SWORD_SWEEP;
    }
}
