package com.calroza.item;

import com.calroza.SkullAbilityManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Malthinker's Skull. Right-click starts or ends the ability; sneak + right-click while it is active
 * teleports to a target. All state and the 300 tick cooldown live in SkullAbilityManager.
 */
public class MalthinkersSkullItem extends Item {

	public MalthinkersSkullItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// Only the server acts; the client just reports success so the hand swings.
		if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
			SkullAbilityManager manager = SkullAbilityManager.getInstance();
			// Sneaking only teleports while the ability is active. A sneaking right-click with the
			// ability inactive falls through and starts it like a plain one.
			if (serverPlayer.m_6144_() && manager.isActive(serverPlayer)) {
				manager.teleportOnSneakRightClick(serverPlayer);
			} else {
				manager.startOrEndOnRightClick(serverPlayer);
			}
		}
		// The held stack is returned unchanged on both sides.
		return InteractionResultHolder.m_19092_(stack, level.m_5776_());
	}
}
