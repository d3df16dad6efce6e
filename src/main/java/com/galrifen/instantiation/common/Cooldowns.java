/*
 * Keeps two per-player deadlines, for gaze silence and for the teleport cooldown, as absolute
 * wall-clock milliseconds in concurrent maps. The setters store the current time plus a delay. The
 * checks return true only while the current time is strictly before the stored deadline, so a
 * player with no entry is never blocked.
 */
package com.galrifen.instantiation.common;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Cooldowns {

	public static final Map<UUID, Long> GAZE_SILENCE_UNTIL_MS = new ConcurrentHashMap<>();

	public static final Map<UUID, Long> TELEPORT_COOLDOWN_UNTIL_MS = new ConcurrentHashMap<>();

	public static boolean isGazeSilenced(UUID playerId) {
		Long until = GAZE_SILENCE_UNTIL_MS.get(playerId);
		return until != null && System.currentTimeMillis() < until;
	}

	public static void setGazeSilence(UUID playerId, long millisFromNow) {
		// Overwrites any earlier deadline, so a shorter delay set later can end the silence
		// sooner.
		GAZE_SILENCE_UNTIL_MS.put(playerId, System.currentTimeMillis() + millisFromNow);
	}

	public static boolean isTeleportOnCooldown(UUID playerId) {
		Long until = TELEPORT_COOLDOWN_UNTIL_MS.get(playerId);
		return until != null && System.currentTimeMillis() < until;
	}

	public static void setTeleportCooldown(UUID playerId, long millisFromNow) {
		TELEPORT_COOLDOWN_UNTIL_MS.put(playerId, System.currentTimeMillis() + millisFromNow);
	}
}
