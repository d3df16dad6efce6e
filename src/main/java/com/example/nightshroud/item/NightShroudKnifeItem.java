/*
 * A sword-based item whose use action toggles the NIGHT_SHROUD effect on the player holding it.
 * The item adds a 1200-tick instance when the effect is absent and removes it when present. The
 * toggle runs only when the level flag checked at the top of the use method is false; otherwise
 * the stack comes back unchanged. Its tooltip shows two translated lines ahead of the ones the
 * parent class adds.
 */
package com.example.nightshroud.item;

import com.example.nightshroud.ModEffects;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Knife that toggles the Night Shroud effect on right-click.
 */
public class NightShroudKnifeItem extends SwordItem {

    public NightShroudKnifeItem() {
        // Base tier is IRON, with 4 and -2.0 passed as the damage and speed arguments; the second
        // property value is taken from Tiers.DIAMOND instead.
        super(Tiers.IRON, 4, -2.0f,
                new Item.Properties()
                        .m_41487_(1)
                        .m_41503_(Tiers.DIAMOND.m_6609_())
        );
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When this flag is true, the method leaves the effect alone and returns the stack as-is.
        if (level.f_46443_) return InteractionResultHolder.m_19098_(stack);

        // Server side: toggle Night Shroud on or off.
        if (!player.m_21023_(ModEffects.NIGHT_SHROUD.get())) {
            // 1200 ticks is 60 seconds at the standard 20 ticks per second.
            player.m_7292_(new MobEffectInstance(ModEffects.NIGHT_SHROUD.get(), 1200));
        } else {
            player.m_21195_(ModEffects.NIGHT_SHROUD.get());
        }
        // The flag is always false here, because the true case already returned above.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(
                "item.nightshroud.night_shroud.tooltip.ability"));
        tooltip.add(Component.m_237115_(
                "item.nightshroud.night_shroud.tooltip.effect"));
        // Our two lines are added before calling super, so they appear above whatever the parent
        // appends.
        super.m_7373_(stack, level, tooltip, flag);
    }

}
