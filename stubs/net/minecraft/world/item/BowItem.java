// Stand-in for Minecraft 1.20.1's BowItem (host, not the real code): a chargeable item; getPowerForTime is its charge curve.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    /** getPowerForTime: t = ticks / 20, power = (t*t + 2t) / 3, at most 1. */
    public static float m_40661_(int useTicks) {
        float t = useTicks / 20.0F;
        t = (t * t + t * 2.0F) / 3.0F;
        return Math.min(t, 1.0F);
    }

    /** Starts drawing the bow. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The game refuses to draw without arrows outside creative mode. This stub always starts
        // drawing.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_6473_() {
        return 1;
    }
}
