/*
 * A held item whose use either steers a biopod camera view or, on release, fires a charged ray
 * that places a biopod, removes one, or teleports the user. Sneak-use asks the server through
 * NetworkHandler.ViewControlMessage to enter or leave viewing, and plain use while viewing asks
 * for CYCLE_PREV. Otherwise use starts a charge, during which the tick callback plays one charge
 * sound, guarded by the qiChargeSoundPlayed stack flag. On release, the server turns held time
 * into a ray of 8 to 32 blocks and prefers a slipstreamed living target if it is no farther than
 * the block hit and the teleport cooldown is off. Otherwise it acts on the hit block, through the
 * player's capability and a static per-player placement throttle.
 */
package com.galrifen.instantiation.items;

import com.galrifen.instantiation.blocks.BiopodBlock;
import com.galrifen.instantiation.capability.PlayerBiopodCapabilityManager;
import com.galrifen.instantiation.common.CommonEvents;
import com.galrifen.instantiation.common.Cooldowns;
import com.galrifen.instantiation.data.PlayerBiopodData;
import com.galrifen.instantiation.init.BlockInit;
import com.galrifen.instantiation.init.EffectInit;
import com.galrifen.instantiation.network.NetworkHandler;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class QuantumInstantiationItem extends Item {

	/**
	 * Held count at which charge reaches 1.0. Holding longer adds no range.
	 */
	private static final int MAX_CHARGE_TIME = 20; 

	/**
	 * Ray length at zero charge. MAX_RANGE is the length at full charge, with linear steps between
	 * them.
	 */
	private static final int MIN_RANGE = 8;

	private static final int MAX_RANGE = 32;

	/**
	 * Minimum gap between successful placements by one player. LAST_PLACE_MS times it in
	 * wall-clock milliseconds and, being static, is shared by every stack of this item.
	 */
	private static final long PLACE_COOLDOWN_MS = 1000L;
	private static final Map<UUID, Long> LAST_PLACE_MS = new ConcurrentHashMap<>();

	public QuantumInstantiationItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
		ItemStack itemstack = pPlayer.m_21120_(pUsedHand);

		boolean sneaking = pPlayer.m_6144_();
		// Sneak-use never starts a charge. Only the client sends the toggle, choosing EXIT or
		// ENTER from its own copy of the viewing flag.
		if (sneaking) {
			if (pLevel.f_46443_) {
				PlayerBiopodCapabilityManager.getPlayerBiopodCapability(pPlayer)
						.ifPresent(cap -> {
							NetworkHandler.ViewControlMessage.Action act = cap.isViewing()
									? NetworkHandler.ViewControlMessage.Action.EXIT
									: NetworkHandler.ViewControlMessage.Action.ENTER;
					NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.ViewControlMessage(act));
				});
			}
			return InteractionResultHolder.m_19096_(itemstack);
		}

		// A one-element array lets the capability lambda report back, since a lambda cannot assign
		// a local.
		final boolean[] handled = { false };
		PlayerBiopodCapabilityManager.getPlayerBiopodCapability(pPlayer)
				.ifPresent(cap -> {
					// While viewing, right-click cycles instead of charging. Both sides mark it
					// handled, so neither side starts a use.
					if (cap.isViewing()) {
						if (pLevel.f_46443_) {
							NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.ViewControlMessage(
									NetworkHandler.ViewControlMessage.Action.CYCLE_PREV));
						}
						handled[0] = true;
					}
				});
		if (handled[0]) {
			return InteractionResultHolder.m_19096_(itemstack);
		}

		// Clearing the flag re-arms the one-time charge sound for the new use.
		if (pLevel.f_46443_) {
			CompoundTag tag = itemstack.m_41784_();
			tag.m_128379_("qiChargeSoundPlayed", false);
		}

		// Reached only when not sneaking and not viewing. The tick and release handlers below act
		// on the use begun here.
		pPlayer.m_6672_(pUsedHand);

		return InteractionResultHolder.m_19096_(itemstack);
	}

	@Override
	public void m_5929_(Level pLevel, LivingEntity pLivingEntity, ItemStack pStack, int pRemainingUseDuration) {
		if (pLivingEntity instanceof Player player) {

			final boolean[] suppress = { false };
			// Ticks are ignored while viewing, so no charge sound plays in camera mode.
			PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player)
					.ifPresent(cap -> {
						if (cap.isViewing())
							suppress[0] = true;
					});
			if (suppress[0]) {
				return;
			}

			// 72000 from m_8105_ minus the remaining count gives a held count that starts at 0 and
			// grows while held.
			int useDuration = this.m_8105_(pStack) - pRemainingUseDuration;
			float chargeProgress = Math.min(useDuration / (float) MAX_CHARGE_TIME, 1.0f);

			// Charge sound is played once per use, client side only
			if (pLevel.f_46443_) {
				CompoundTag tag = pStack.m_41784_();
				// useDuration >= 1 skips the first tick, and the flag blocks repeats until m_7203_
				// clears it on the next use.
				if (!tag.m_128471_("qiChargeSoundPlayed") && useDuration >= 1) {
					pLevel.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
							SoundEvents.f_12053_, SoundSource.PLAYERS, 0.7f, 1.0f, false);
					tag.m_128379_("qiChargeSoundPlayed", true);
				}
			}
		}
	}

	@Override
	public void m_5551_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity, int pTimeCharged) {
		if (pLivingEntity instanceof Player player) {

			PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player)
					.ifPresent(cap -> {
						if (cap.isViewing())
							return;
					});

			// Everything below runs only on the server, so placement, removal, teleport and the
			// throttle map are never touched by the client.
			if (pLevel.f_46443_) {
				return;
			}

			int useDuration = this.m_8105_(pStack) - pTimeCharged;
			float chargeProgress = Math.min(useDuration / (float) MAX_CHARGE_TIME, 1.0f);

			// Example: held 10 counts gives progress 0.5 and range 8 + (int)(0.5 * 24) = 20. Held
			// 25 counts caps progress at 1.0, giving 32. An immediate release gives 8.
			int range = MIN_RANGE + (int) (chargeProgress * (MAX_RANGE - MIN_RANGE));

			Vec3 eye = player.m_20299_(1.0f);
			Vec3 look = player.m_20154_();
			Vec3 end = eye.m_82549_(look.m_82490_(range));

			BlockHitResult bhr = pLevel.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
					ClipContext.Fluid.NONE, player));
			// With no block result the distance counts as infinite, so any entity hit wins.
			double blockDistSq = bhr != null ? bhr.m_82450_().m_82557_(eye) : Double.MAX_VALUE;

			// Candidates are living entities other than the user for which m_6084_ holds, searched
			// along the same eye-to-end segment as the block clip.
			EntityHitResult ehr = ProjectileUtil.m_37304_(pLevel, player, eye, end,
					new AABB(eye, end).m_82400_(1.0D), e -> e instanceof LivingEntity el && el.m_6084_() && e != player);
			if (ehr != null) {
				double entityDistSq = ehr.m_82450_().m_82557_(eye);
				// Comparing squared distances keeps the same order as real distances. A tie goes
				// to the entity, and an entity behind the hit block is ignored.
				if (entityDistSq <= blockDistSq && ehr.m_82443_() instanceof LivingEntity targetLiving) {

					MobEffectInstance sl = targetLiving.m_21124_(EffectInit.SLIPSTREAM.get());
					// If the target lacks SLIPSTREAM or the teleport cooldown is running, control
					// falls through to the block handling below. The release may then still place
					// or remove a biopod at or behind the target.
					if (sl != null && !Cooldowns.isTeleportOnCooldown(player.m_20148_())) {

						// The server record and, for a ServerPlayer, the client through
						// sendForceViewingState are both told viewing is off before the teleport.
						PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player)
								.ifPresent(cap -> {
									cap.setViewing(false);
							cap.setViewingPos(null);
									if (player instanceof ServerPlayer sp)
										NetworkHandler.sendForceViewingState(sp, false, null, 0f, 0f);
						});

						CommonEvents.teleportBehindAndBuff((ServerLevel) pLevel, player, targetLiving);
						// Returning skips the block handling, so one release never both teleports
						// and places.
						return;
					}
				}
			}

			// A release that hits no block does nothing and plays no sound.
			if (bhr != null && bhr.m_6662_() == HitResult.Type.BLOCK) {
				BlockPos hitPos = bhr.m_82425_();
				Direction face = bhr.m_82434_();
				// The new biopod goes in the cell next to the hit face, not in the hit block
				// itself.
				BlockPos placePos = hitPos.m_121945_(face);
				BlockState hitState = pLevel.m_8055_(hitPos);

				// Hitting an existing biopod removes it instead of placing one. Removal is not
				// throttled by PLACE_COOLDOWN_MS.
				if (hitState.m_60734_() == BlockInit.BIOPOD.get()
						|| hitState.m_60734_() == BlockInit.DEACTIVATED_BIOPOD.get()) {
					destroyBiopod(player, hitPos, pLevel);
				} else if (canPlaceBiopod(pLevel, placePos)) {
					long now = System.currentTimeMillis();
					Long last = LAST_PLACE_MS.get(player.m_20148_());
					// Example: a placement at time t blocks further ones until t + 1000 ms. A try
					// at t + 600 plays the refusal sound at pitch 0.8 and leaves the timestamp
					// unchanged.
					if (last != null && now - last < PLACE_COOLDOWN_MS) {
						pLevel.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
								SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8f, 0.8f);
						return;
					}
					placeBiopod(player, placePos, pLevel);
					// Recorded only after a successful placement, so refused tries do not extend
					// the wait.
					LAST_PLACE_MS.put(player.m_20148_(), now);
				} else {

					// Failing the placement rules plays the same sound at volume and pitch 1.0,
					// which sets this case apart from the throttle refusal.
					pLevel.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
							SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0f, 1.0f);
				}
			}
		}
	}

	private void handleSneakUse(Level pLevel, Player pPlayer) {
	}

	private Optional<BlockPos> findNearestActiveBiopodNear(Level pLevel, BlockPos center, int radius) {
		BlockPos best = null;
		double bestDist = Double.MAX_VALUE;
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dy = -radius; dy <= radius; dy++) {
				for (int dz = -radius; dz <= radius; dz++) {
					BlockPos p = center.m_7918_(dx, dy, dz);
					BlockState s = pLevel.m_8055_(p);
					if (s.m_60734_() == BlockInit.BIOPOD.get() || s.m_60734_() == BlockInit.DEACTIVATED_BIOPOD.get()) {
						double d = p.m_123331_(center);
						if (d < bestDist) {
							bestDist = d;
							best = p;
						}
					}
				}
			}
		}
		return Optional.ofNullable(best);
	}

	private Optional<BlockPos> findNearestBiopodNear(Level pLevel, BlockPos center, int radius, BlockPos skip) {
		BlockPos best = null;
		double bestDist = Double.MAX_VALUE;
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dy = -radius; dy <= radius; dy++) {
				for (int dz = -radius; dz <= radius; dz++) {
					BlockPos p = center.m_7918_(dx, dy, dz);
					if (p.equals(skip))
						continue;
					BlockState s = pLevel.m_8055_(p);
					if (s.m_60734_() == BlockInit.BIOPOD.get() || s.m_60734_() == BlockInit.DEACTIVATED_BIOPOD.get()) {
						double d = p.m_123331_(center);
						if (d < bestDist) {
							bestDist = d;
							best = p;
						}
					}
				}
			}
		}
		return Optional.ofNullable(best);
	}

	private void destroyBiopod(Player player, BlockPos pos, Level level) {

		// Records are updated before the block changes. Without the capability, the block is still
		// removed.
		PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player)
				.ifPresent(cap -> cap.removeBiopodAt(pos, level));

		// BiopodBlock is told about the position before the block is replaced, matching
		// PlayerBiopodData.destroyBiopodAt.
		BiopodBlock.markAsBeingDestroyed(pos);
		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

		// Sounds play only on the server side.
		if (!level.f_46443_) {
			level.m_5594_(null, pos, SoundEvents.f_12389_, SoundSource.BLOCKS, 1.0f, 1.0f);
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 0.8f,
					1.0f);
		}
	}

	private void placeBiopod(Player player, BlockPos pos, Level level) {

		PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player)
				.ifPresent(cap -> {

					// Eviction comes before adding. With MAX_BIOPODS at 8, the ninth placement
					// first destroys the oldest, so the count stays at 8.
					if (cap.getBiopodCount(player.m_20148_()) >= PlayerBiopodData.MAX_BIOPODS) {
						cap.removeOldestBiopod(player.m_20148_(), level);
					}

					cap.addBiopod(player.m_20148_(), pos, level);
				});

		// The block is set whether or not the capability exists, so a player without it gets an
		// untracked biopod.
		BlockState biopodState = BlockInit.BIOPOD.get().m_49966_();
		level.m_7731_(pos, biopodState, 3);

		if (!level.f_46443_) {
			level.m_5594_(null, pos, SoundEvents.f_12392_, SoundSource.BLOCKS, 1.0f, 1.0f);
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 0.8f,
					1.0f);
		}
	}

	private boolean canPlaceBiopod(Level level, BlockPos pos) {

		BlockState currentState = level.m_8055_(pos);
		// The target cell itself must satisfy m_60795_.
		if (!currentState.m_60795_()) {
			return false;
		}

		BlockPos[] wallPositions = {
				pos.m_122012_(),
				pos.m_122019_(),
				pos.m_122029_(),
				pos.m_122024_()
		};

		// At least one of the four side neighbours must fail m_60795_ to count as a wall. The loop
		// stops at the first one found.
		boolean hasWall = false;
		for (BlockPos wallPos : wallPositions) {
			BlockState wallState = level.m_8055_(wallPos);
			if (!wallState.m_60795_()) {
				hasWall = true;
				break;
			}
		}

		BlockPos belowPos = pos.m_7495_();
		BlockPos abovePos = pos.m_7494_();
		BlockState belowState = level.m_8055_(belowPos);
		BlockState aboveState = level.m_8055_(abovePos);

		// Both the cell below and the cell above must satisfy m_60795_. A spot resting on a floor
		// or hanging under a ceiling is refused even with a wall beside it.
		return hasWall && belowState.m_60795_() && aboveState.m_60795_();
	}

	@Override
	public int m_8105_(ItemStack pStack) {
		// This count only needs to exceed MAX_CHARGE_TIME, because useDuration is measured down
		// from it.
		return 72000;
	}

	@Override
	public UseAnim m_6164_(ItemStack pStack) {
		return UseAnim.BOW;
	}

	@Override
	public void m_7373_(ItemStack pStack, Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
		// The full ability text shows only while the Screen check holds, otherwise a one-line
		// hint. The numbers in the text are fixed strings and do not read the constants above.
		if (Screen.m_96638_()) {
			pTooltipComponents.add(Component.m_237113_(
					"ABILITY: Right click to charge biopod placement. You may place a biopod up to 32 blocks away on full charge. Biopods must be placed on vertical surfaces only; they cannot be placed on floors or ceilings. You may also aim at slipstreamed entities to teleport to them and gain the OVERCLOCKED status effect. You may have up to 8 biopods at once."));
			pTooltipComponents.add(Component.m_237113_(
					"SPECIAL ABILITY: Sneak + right click to switch to camera mode. Your view will be changed to your most recently placed biopod within 64 blocks. Right clicking in camera mode cycles through biopods in order of newest to oldest. Looking at an entity for 1 second will infect them with slipstream. Looking at a slipstreamed entity will teleport you to them and grant you OVERCLOCK. Teleporting has an 8 second cooldown."));
			pTooltipComponents.add(Component.m_237113_(
					"EFFECT: OVERCLOCK increases your attack speed and movement speed by 30%, and decreases damage taken by 15% for 5 seconds."));
		} else {
			pTooltipComponents.add(Component.m_237113_("Hold shift to show more."));
		}
	}

}
