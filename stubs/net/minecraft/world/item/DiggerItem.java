// Stand-in for Minecraft 1.20.1's DiggerItem (host, not the real code): a tiered tool whose main-hand modifiers are attack damage (modifier + tier bonus) and attack speed.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class DiggerItem extends TieredItem {
    public DiggerItem(float attackDamageModifier, float attackSpeedModifier, Tier tier, Item.Properties properties) {
        // Unlike the game's digger, this one takes no block tag, so mining speed and wear per
        // mined block are not modelled.
        super(tier, properties, "Tool modifier", attackDamageModifier, attackSpeedModifier);
    }

    /** A hit wears a tool by 2. */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(2, attacker);
        return true;
    }
}
