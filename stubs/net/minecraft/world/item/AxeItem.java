// Stand-in for Minecraft 1.20.1's AxeItem (host, not the real code): a digger tool of a tier (damage = modifier + tier bonus).
package net.minecraft.world.item;

import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(attackDamageModifier, attackSpeedModifier, tier, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // The game's axe can also strip, scrape and unwax. This stub's axe can only dig.
        return toolAction == ToolActions.AXE_DIG;
    }
}
