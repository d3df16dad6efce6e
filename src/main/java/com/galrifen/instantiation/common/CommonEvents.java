package com.galrifen.instantiation.common;

import com.galrifen.instantiation.QuantumInstantiationMod;
import com.galrifen.instantiation.capability.PlayerBiopodCapabilityManager;
import com.galrifen.instantiation.init.EffectInit;
import com.galrifen.instantiation.network.NetworkHandler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side rules of the biopod item that are not tied to a use: the gaze while viewing from a
 * biopod, the slipstream teleport, and OVERCLOCK's damage reduction.
 */
@Mod.EventBusSubscriber(modid = QuantumInstantiationMod.MODID)
public class CommonEvents {

	/**
	 * Ticks of continuous gaze on one entity that infect it with slipstream (1 second).
	 */
	private static final int GAZE_TICKS_TO_INFECT = 20;

	/**
	 * Reach of the gaze ray from the viewing biopod; matches the item's full-charge range.
	 */
	private static final double GAZE_RANGE = 32.0;

	/**
	 * 200 ticks, which gives 10 seconds of slipstream on an infected entity.
	 */
	private static final int SLIPSTREAM_DURATION = 200;

	/**
	 * 100 ticks, the tooltip's 5 seconds.
	 */
	private static final int OVERCLOCK_DURATION = 100;

	/**
	 * The tooltip's 8 second teleport cooldown, in milliseconds like the rest of Cooldowns.
	 */
	private static final long TELEPORT_COOLDOWN_MS = 8000L;

	/**
	 * After a gaze infects or teleports, further gazes are ignored for this long.
	 */
	private static final long GAZE_SILENCE_MS = 1000L;

	/**
	 * How far behind the target the player lands.
	 */
	private static final double DISTANCE_BEHIND = 1.5;

	/**
	 * OVERCLOCK decreases damage taken by 15%.
	 */
	private static final float OVERCLOCK_DAMAGE_FACTOR = 0.85F;

	/**
	 * The entity each viewing player is gazing at and for how many consecutive ticks.
	 */
	private record Gaze(UUID target, int ticks) {}

	/**
	 * Concurrent map keyed by viewer UUID. An entry lives only while a count is running; every
	 * path that breaks or finishes the gaze removes it.
	 */
	private static final Map<UUID, Gaze> GAZES = new ConcurrentHashMap<>();

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Once per server tick, after the player's update.
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer player) || player.m_9236_().f_46443_) return;
		UUID id = player.m_20148_();

		// A mutable holder the lambda can set. With no capability present, viewing stays false.
		AtomicBoolean viewing = new AtomicBoolean(false);
		PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player)
				.ifPresent(cap -> viewing.set(cap.isViewing()));
		// The gaze only counts while looking through a biopod, and never while silenced.
		if (!viewing.get() || Cooldowns.isGazeSilenced(id)) {
			GAZES.remove(id);
			return;
		}

		LivingEntity seen = findGazedEntity(player.m_284548_(), player);
		if (seen == null) {
			GAZES.remove(id);
			return;
		}

		if (seen.m_21023_(EffectInit.SLIPSTREAM.get())) {
			// A slipstreamed entity is not infected again; it is a teleport target once the
			// cooldown allows.
			GAZES.remove(id);
			// While the teleport cools down, a gaze on a slipstreamed entity does nothing at all.
			if (Cooldowns.isTeleportOnCooldown(id)) return;

			// Leaves camera mode on both sides before moving the player, as the item does.
			PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player)
					.ifPresent(cap -> {
						cap.setViewing(false);
						cap.setViewingPos(null);
						NetworkHandler.sendForceViewingState(player, false, null, 0f, 0f);
					});
			teleportBehindAndBuff(player.m_284548_(), player, seen);
			Cooldowns.setGazeSilence(id, GAZE_SILENCE_MS);
			return;
		}

		// Looking at a different entity restarts the count, so the 20 ticks must be continuous on
		// one target.
		Gaze gaze = GAZES.get(id);
		// The same target as last tick adds one, say 5 to 6. A new target or no entry restarts at
		// 1, so the 20th consecutive tick infects.
		int ticks = gaze != null && gaze.target().equals(seen.m_20148_()) ? gaze.ticks() + 1 : 1;
		if (ticks >= GAZE_TICKS_TO_INFECT) {
			seen.m_7292_(new MobEffectInstance(EffectInit.SLIPSTREAM.get(), SLIPSTREAM_DURATION));
			GAZES.remove(id);
			// The silence stops the next gaze from turning straight into a teleport on the now
			// slipstreamed target.
			Cooldowns.setGazeSilence(id, GAZE_SILENCE_MS);
			return;
		}
		GAZES.put(id, new Gaze(seen.m_20148_(), ticks));
	}

	/**
	 * The living entity on the ray from the last eye position the client reported, along its last
	 * view angles, if no block is nearer; null when nothing is reported yet or nothing is hit.
	 */
	private static LivingEntity findGazedEntity(ServerLevel level, ServerPlayer player) {
		double[] eyePos = NetworkHandler.getLastEyePos(player.m_20148_());
		float[] angles = NetworkHandler.getLastViewAngles(player.m_20148_());
		// Null until the client has reported both its eye position and its view angles.
		if (eyePos == null || angles == null) return null;

		Vec3 eye = new Vec3(eyePos[0], eyePos[1], eyePos[2]);
		// Angles are stored as yaw then pitch; the direction takes pitch first.
		Vec3 look = Vec3.m_82498_(angles[1], angles[0]);
		Vec3 end = eye.m_82549_(look.m_82490_(GAZE_RANGE));

		BlockHitResult bhr = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, player));
		// Squared, like the entity distance it is compared with.
		double blockDistSq = bhr != null ? bhr.m_82450_().m_82557_(eye) : Double.MAX_VALUE;

		EntityHitResult ehr = ProjectileUtil.m_37304_(level, player, eye, end,
				new AABB(eye, end).m_82400_(1.0D), e -> e instanceof LivingEntity el && el.m_6084_() && e != player);
		// An entity farther than the block hit is behind it and ignored. At equal distance it
		// still counts.
		if (ehr == null || ehr.m_82450_().m_82557_(eye) > blockDistSq) return null;
		return ehr.m_82443_() instanceof LivingEntity living ? living : null;
	}

	/**
	 * Puts the player on a free spot behind the target, opposite its facing, looking at it; then
	 * OVERCLOCK for 5 seconds and the 8 second teleport cooldown. With no free spot the player
	 * stays put and neither is given.
	 */
	public static void teleportBehindAndBuff(ServerLevel level, Player player, LivingEntity target) {
		float yaw = target.m_146908_();
		// A pitch of 0 gives the target's horizontal facing; the player lands against it.
		Vec3 forward = Vec3.m_82498_(0.0F, yaw);
		Vec3 spot = null;
		// Tries 1.5, then 2.5, then 1.0 blocks behind; the first free candidate wins.
		for (double distance : new double[] { DISTANCE_BEHIND, DISTANCE_BEHIND + 1.0, DISTANCE_BEHIND - 0.5 }) {
			Vec3 behind = target.m_20182_().m_82549_(forward.m_82490_(-distance));
			// The spot itself first, then one block up for a step or slab behind the target.
			for (Vec3 candidate : new Vec3[] { behind, behind.m_82520_(0.0, 1.0, 0.0) }) {
				// The player's current box is shifted by the offset to the candidate, so the check
				// uses the player's own size.
				if (level.m_45756_(player, player.m_20191_().m_82383_(candidate.m_82546_(player.m_20182_())))) {
					spot = candidate;
					break;
				}
			}
			if (spot != null) break;
		}
		if (spot == null) return;

		if (player instanceof ServerPlayer sp) {
			// A ServerPlayer is moved with its level and the target's yaw. Any other player is
			// moved only by position.
			sp.m_8999_(level, spot.f_82479_, spot.f_82480_, spot.f_82481_, yaw, 0.0F);
		} else {
			player.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
		}
		// Facing the same way as the target looks at its back; this also aims the pitch at it.
		player.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());

		player.m_7292_(new MobEffectInstance(EffectInit.OVERCLOCK.get(), OVERCLOCK_DURATION));
		Cooldowns.setTeleportCooldown(player.m_20148_(), TELEPORT_COOLDOWN_MS);
	}

	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		// OVERCLOCK decreases damage taken by 15% while it lasts.
		if (event.getEntity().m_21023_(EffectInit.OVERCLOCK.get())) {
			// A 10 damage hit becomes 8.5.
			event.setAmount(event.getAmount() * OVERCLOCK_DAMAGE_FACTOR);
		}
	}
}
