/*
 * One item class serves both the tonic and the antidote. Sneaking use swaps the held stack to the
 * other kind and keeps its count and tag, while plain use starts a bow-style draw. On release the
 * held ticks become a bow power, and if that power reaches 0.1, a projectile is spawned carrying a
 * stack made from this one, followed by a sound. The projectile reads that stack later to choose
 * its cloud, and the tooltip picks its lines with the same kind check.
 */
package com.pellara.tonic;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class PellaraTonicItem extends Item {
    public PellaraTonicItem(Properties properties) {
        super(properties);
    }

    /**
     * Both registry entries share this class, so the kind can only be told by which registered
     * item the stack matches.
     */
    private boolean isAntidote(ItemStack stack) {
        return stack.m_150930_(ModItems.PELLARA_ANTIDOTE.get());
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // The release handler subtracts the remaining time from this value to get usedTicks. For
        // example, a timeLeft of 71980 gives 72000 - 71980 = 20 ticks held.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While sneaking, the stack is swapped for the other kind instead of being drawn.
        if (player.m_6144_()) {
            ItemStack newStack;
            if (isAntidote(stack)) {
                newStack = new ItemStack(ModItems.PELLARA_TONIC.get());
            } else {
                newStack = new ItemStack(ModItems.PELLARA_ANTIDOTE.get());
            }
            // Carrying the count and any tag over means a swap changes only the kind, not the
            // amount or stored data.
            newStack.m_41764_(stack.m_41613_());
            if (stack.m_41782_()) {
                newStack.m_41751_(stack.m_41783_().m_6426_());
            }
            player.m_21008_(hand, newStack);
            return InteractionResultHolder.m_19092_(newStack, level.m_5776_());
        }
        // Outside the sneaking branch the stack is left unchanged and only the draw begins.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) {
            return;
        }

        int usedTicks = this.m_8105_(stack) - timeLeft;
        float power = BowItem.m_40661_(usedTicks);
        // BowItem's static curve turns held ticks into power, so a quick tap whose power falls
        // below 0.1 fires nothing.
        if (power < 0.1f) {
            return;
        }

        // Spawning, the sound and the final call happen only where the level flag f_46443_ is
        // false.
        if (!level.f_46443_) {
            PellaraTonicProjectile projectile = new PellaraTonicProjectile(ModEntityTypes.PELLARA_TONIC_PROJECTILE.get(), level, player);
            // The projectile gets its own stack built from the held one, and startCloud reads it
            // to decide between an antidote and a tonic cloud.
            ItemStack projectileStack = stack.m_41777_();
            projectile.m_37446_(projectileStack);
            // The fifth argument scales with power, so a power of 1.0 gives 1.2 and a power of 0.5
            // gives 0.6.
            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, power * 1.2f, 1.0f);
            level.m_7967_(projectile);

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12437_, SoundSource.PLAYERS, 0.7f, 0.9f + level.f_46441_.m_188501_() * 0.2f);
            // This passes this item instance, and tonic and antidote are separate instances, so
            // the call concerns only the kind just fired.
            player.m_36335_().m_41524_(this, 60);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Both kinds show an ability line, a blank line, then a special line, and only the
        // translation keys differ.
        if (isAntidote(stack)) {
            tooltip.add(Component.m_237115_("tooltip.afterpiecetonic.pellara_antidote.ability"));
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("tooltip.afterpiecetonic.pellara_antidote.special"));
        } else {
            tooltip.add(Component.m_237115_("tooltip.afterpiecetonic.pellara_tonic.ability"));
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("tooltip.afterpiecetonic.pellara_tonic.special"));
        }
    }
}
