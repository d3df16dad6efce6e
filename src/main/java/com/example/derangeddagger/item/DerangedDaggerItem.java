/*
 * Sword item that grants FERAL_FRENZY at amplifier 0 when used with the main hand, unless frenzy
 * is already active or the item is on cooldown. isHoldingDagger is the check ModEvents uses before
 * any frenzy logic, and the tooltip adds three fixed translated lines.
 */
package com.example.derangeddagger.item;

import com.example.derangeddagger.ModItems;
import com.example.derangeddagger.effect.ModEffects;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class DerangedDaggerItem extends SwordItem {

    /**
     * Equal to ModEvents.FRENZY_DURATION, which gives each higher frenzy level a fresh instance of
     * the same length.
     */
    public static final int FRENZY_DURATION_TICKS = 200; // 10 seconds

    public DerangedDaggerItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties props) {
        super(tier, attackDamageModifier, attackSpeedModifier, props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Off-hand use returns early with a different result and never grants frenzy.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.m_19098_(stack);

        // Already in frenzy
        if (player.m_21023_(ModEffects.FERAL_FRENZY.get())) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // On cooldown
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The effect is only added when level.f_46443_ is false, the same flag ModEvents tests
        // before its attack logic. The returned result is built with that flag too.
        if (!level.f_46443_) {
            player.m_7292_(new MobEffectInstance(
                    ModEffects.FERAL_FRENZY.get(),
                    FRENZY_DURATION_TICKS,
                    0,
                    false,
                    true,
                    true
            ));
        }

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    public static boolean isHoldingDagger(LivingEntity entity) {
        // Tests the stack from m_21205_ against the registered DERANGED_DAGGER item. The attack
        // handler and the miss handler both call it.
        return entity.m_21205_().m_150930_(ModItems.DERANGED_DAGGER.get());
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {

        // The same three lines are added for every stack, whatever its state.
        tooltip.add(Component.m_237115_("item.deranged_dagger.deranged_dagger.tooltip.1"));
        tooltip.add(Component.m_237115_("item.deranged_dagger.deranged_dagger.tooltip.2"));
        tooltip.add(Component.m_237115_("item.deranged_dagger.deranged_dagger.tooltip.3"));
    }
}
