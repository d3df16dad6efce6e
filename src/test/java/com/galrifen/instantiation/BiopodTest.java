/*
 * Tests the quantum instantiation item through a Game rebuilt by world(): charged and uncharged
 * placement of biopods against stone walls, the per-player cap, removal, teleport to a
 * slipstreamed entity, the camera view from a biopod with cycling and gaze, and the overclock and
 * slipstream effects. The item and Cooldowns keep real-time maps that outlive each Game, so
 * clocks() empties them whenever a step must not be rate-limited. Most steps tp the player beside
 * a wall at x 3 and aim at its face, where a pod lands at p(z).
 */
package com.galrifen.instantiation;

import static org.junit.jupiter.api.Assertions.*;

import com.galrifen.instantiation.capability.*;
import com.galrifen.instantiation.common.Cooldowns;
import com.galrifen.instantiation.init.*;
import com.galrifen.instantiation.items.QuantumInstantiationItem;
import com.galrifen.instantiation.network.NetworkHandler;
import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Biopod jobs; the wall-clock clocks are cleared where a job is not about them. */
class BiopodTest {
	/**
	 * Static because the helpers are static; world() replaces it at the start of each test.
	 */
	static Game g;
	static final Minecraft MC = Minecraft.getInstance();

	static String r(String... lines) {
		StringBuilder sb = new StringBuilder();
		for (String l : lines) sb.append(g.run(l)).append('\n');
		return sb.toString();
	}

	/**
	 * Each z gets a 3-high stone column at x 3 from y 64 to 66, and the player faces +x toward
	 * these walls.
	 */
	static void world(int... zs) {
		g = new Game();
		clocks();
		for (int z : zs) for (int y = 64; y < 67; y++) g.run("setblock 3 " + y + " " + z + " stone");
		r("give ixvarel:quantum_instantiation", "look -90 0");
	}

	/**
	 * LAST_PLACE_MS is private, so reflection reaches it; a failed lookup fails the test instead
	 * of leaving stale times behind.
	 */
	static void clocks() {
		try {
			var f = QuantumInstantiationItem.class.getDeclaredField("LAST_PLACE_MS");
			f.setAccessible(true);
			((Map<?, ?>) f.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		Cooldowns.TELEPORT_COOLDOWN_UNTIL_MS.clear();
		Cooldowns.GAZE_SILENCE_UNTIL_MS.clear();
	}

	/** Uncharged use at the wall beside (0.5, 64, z+0.5): places or removes p(z). */
	static String place(int z) {
		clocks();
		return r("tp 0.5 64 " + z + ".5", "use", "release");
	}

	/**
	 * The wall face position a level look from z+0.5 hits: one block before the stone at x 3, at
	 * eye height y 65.
	 */
	static BlockPos p(int z) { return new BlockPos(2, 65, z); }

	static Block at(BlockPos p) { return g.player().m_284548_().m_8055_(p).m_60734_(); }

	/**
	 * Resolves to null when the player has no capability, so a missing capability fails later with
	 * a null pointer.
	 */
	static PlayerBiopodCapability cap(Player p) { return PlayerBiopodCapabilityManager.getPlayerBiopodCapability(p).orElse(null); }

	static List<BlockPos> pods() { return cap(g.player()).getPlayerBiopods(g.player().m_20148_()); }

	static BlockPos view() { return cap(g.player()).getViewingPos().orElse(null); }

	/**
	 * Checks the server player and the client player agree on whether a view is on.
	 */
	static void viewing(boolean on) {
		assertEquals(on, cap(g.player()).isViewing());
		assertEquals(on, cap(MC.f_91074_).isViewing());
	}

	static LivingEntity spawn(String at) {
		String out = g.run("spawn minecraft:armor_stand " + at);
		// The armor stand's id is taken from the text after "id " in the spawn reply.
		return (LivingEntity) g.player().m_284548_().m_6815_(Integer.parseInt(out.split("id ")[1]));
	}

	@Test
	void item() {
		world();
		var s = new ItemStack(ItemInit.QUANTUM_INSTANTIATION.get());
		assertTrue(s.getMaxStackSize() == 1 && s.getRarity() == Rarity.EPIC && s.getItem().isFireResistant());
		var t = r("tooltip", "tooltip shift", "tab");
		assertTrue(t.matches("(?s).*n\ntooltip: Hold shift .*: ABILITY.*: SPECIAL.*: EFFECT: OVERCLOCK.*"
				+ "utilities: ixvarel:quantum_instantiation\n.*killer_items \"Killer Items\": .*quantum_instantiation, .*"), t);
	}

	@Test
	void chargeAndPlace() throws Exception {
		world(2);
		r("setblock 20 65 0 stone");
		// Uncharged use does not reach stone 20 blocks away, since its range is 8, so no sound
		// plays.
		assertFalse(r("use", "release").contains("sound "), "range 8");
		var out = r("use", "tick 20", "release");
		// Twenty ticks of charge reach the stone; splitting into two parts means exactly one
		// client sound, and the pod lands one block before the stone at 19 65 0.
		assertEquals(2, out.split("client sound").length, out);
		assertTrue(out.contains("place at 19.50 65.50 0.50"), out);
		assertEquals(List.of(new BlockPos(19, 65, 0)), pods());
		out = r("tp 0.5 64 2.5", "use", "release");
		// Right after a placement, another use fails with the break sound, because the real-time
		// placement clock has not run out.
		assertTrue(out.contains("item.break") && !out.contains("place"), out);
		// A wall-clock second has to pass, since the clock is measured in milliseconds rather than
		// ticks.
		Thread.sleep(1000);
		assertTrue(r("use", "release").contains("place at 2.50 65.50 2.50"));
		assertEquals(BlockInit.BIOPOD.get(), at(p(2)));
	}

	@Test
	void placementRulesAndCap() {
		world(0, 1, 2, 3, 4, 5, 6, 7, 8);
		// The stone above p(1) leaves no air above that face, and the stone at 0 67 0 sits where
		// the ceiling look aims.
		r("setblock 2 66 1 stone", "setblock 0 67 0 stone");
		for (String look : new String[] {"90", "-90", "25", "0"}) { // floor, ceiling, no air below, no air above
			clocks();
			String out = r("tp 0.5 64 " + (look.equals("0") ? 1 : 0) + ".5", "look -90 " + look, "use", "release");
			assertTrue(out.contains("item.break") && !out.contains("place"), look + out);
		}
		r("setblock 2 66 1 air");
		// Nine placements against a cap of eight drop the oldest, p(0), and its block is removed.
		for (int z = 0; z < 9; z++) place(z);
		assertEquals(List.of(p(1), p(2), p(3), p(4), p(5), p(6), p(7), p(8)), pods());
		assertEquals(Blocks.f_50016_, at(p(0)));
	}

	@Test
	void remove() {
		world(0);
		place(0);
		// A second uncharged use on the same face removes the pod and plays a break sound at its
		// centre.
		assertTrue(place(0).contains("block.break at 2.50 65.50 0.50"));
		assertTrue(pods().isEmpty() && at(p(0)) == Blocks.f_50016_);
		r("setblock 2 65 0 ixvarel:deactivated_biopod");
		assertEquals(List.of(p(0)), pods()); // given to the nearest player
		place(0);
		assertTrue(pods().isEmpty() && at(p(0)) == Blocks.f_50016_);
	}

	@Test
	void teleport() {
		world();
		var pl = g.player();
		var t = spawn("4.5 64 0.5");
		// With no slipstreamed entity, use does not move the player.
		r("use", "release");
		assertEquals(0.5, pl.m_20185_(), 0);
		// Slipstream is on the stand, but stone at 3 65 0 lies nearer along the look, so there is
		// no teleport.
		r("effect " + t.m_19879_() + " ixvarel:slipstream 200", "setblock 3 65 0 stone", "setblock 2 66 0 stone", "use", "release");
		assertEquals(0.5, pl.m_20185_(), 0); // a block is nearer
		r("setblock 3 65 0 air", "use", "release");
		// The squared distance plus the absolute yaw is 0 only when the player lands exactly at
		// 4.5 64 -1 with yaw 0.
		assertEquals(0, pl.m_20182_().m_82557_(new Vec3(4.5, 64, -1)) + Math.abs(pl.m_146908_()), 1e-6);
		assertEquals(100, pl.m_21124_(EffectInit.OVERCLOCK.get()).getDuration());
		r("tp 0.5 64 0.5", "look -90 0", "use", "release");
		// A second teleport right after is blocked by the teleport cooldown.
		assertEquals(0.5, pl.m_20185_(), 0); // on cooldown
	}

	@Test
	void camera() {
		world(0);
		// Sneak use with no biopod near plays the break sound and starts no view.
		assertTrue(r("sneak on", "use", "tick 2").contains("item.break")); // no biopod near
		viewing(false);
		var o = MC.f_91066_;
		o.m_92157_(CameraType.THIRD_PERSON_BACK);
		// The client field is set to 1 beforehand, so the view is seen to reset it to 0.
		MC.f_91074_.f_108618_.f_108567_ = 1;
		r("setblock 2 65 0 ixvarel:biopod", "use", "sneak off", "look 30 10", "tick 2");
		// A biopod set by command, with no owner, is taken over by the player who starts viewing
		// it.
		assertEquals(List.of(p(0)), pods()); // adopted
		viewing(true);
		var cam = MC.m_91288_();
		// The camera is an invisible armor stand at the pod's centre, and the options are swapped
		// to first person with bob and effects off.
		assertTrue(cam instanceof ArmorStand && cam.isInvisible() && cam.m_20182_().equals(new Vec3(2.5, 65.5, 0.5)));
		assertEquals("bobView=false fovEffectScale=0.0 screenEffectScale=0.0 camera=FIRST_PERSON", o.toString());
		assertTrue(MC.f_91074_.f_108618_.f_108567_ == 0 && MC.frameReport().contains("hand hidden"));
		var u = g.player().m_20148_();
		// The recorded eye is 0.6 above the camera at y 66.1, and the last angles match the look
		// of 30 10.
		assertArrayEquals(new double[] {2.5, 66.1, 0.5}, NetworkHandler.getLastEyePos(u), 1e-9);
		assertArrayEquals(new float[] {30, 10}, NetworkHandler.getLastViewAngles(u));
		r("sneak on", "use", "tick 2");
		viewing(false);
		assertTrue(NetworkHandler.getLastEyePos(u) == null && NetworkHandler.getLastViewAngles(u) == null, "a new view has no gaze");
		assertTrue(MC.m_91288_() == MC.f_91074_ && cam.m_213877_());
		// Ending the view removes the stand and puts back the options saved when it began, third
		// person included.
		assertEquals("bobView=true fovEffectScale=1.0 screenEffectScale=1.0 camera=THIRD_PERSON_BACK", o.toString());
	}

	@Test
	void cycle() {
		world(0, 1, 2);
		for (int z = 0; z < 3; z++) place(z);
		// Starting a view picks the newest pod, p(2).
		r("sneak on", "use", "sneak off");
		assertEquals(p(2), view());
		// Each use steps to the next older pod and wraps from p(0) back to p(2).
		for (int z : new int[] {1, 0, 2}) {
			assertTrue(r("use").contains("enderman.teleport"));
			assertEquals(p(z), view());
		}
		// With p(1) gone, the cycle from p(2) skips to p(0).
		r("setblock 2 65 1 air", "use");
		assertEquals(p(0), view());
		// When only the viewed pod is left, use fails with the break sound and the view stays put.
		assertTrue(r("setblock 2 65 2 air", "use").contains("item.break"));
		assertEquals(p(0), view());
		// job 7: the view ends when its biopod is gone
		r("tick 2");
		var cam = MC.m_91288_();
		r("setblock 2 65 0 air", "tick 2");
		viewing(false);
		assertTrue(cam instanceof ArmorStand && cam.m_213877_() && MC.m_91288_() == MC.f_91074_);
	}

	@Test
	void brokenByPlayer() {
		world(0);
		place(0);
		var l = g.player().m_284548_();
		// A second player stands next to the pod, while the owner moves 9 blocks away before
		// breaking it.
		var o = new ServerPlayer(g.server(), l, new GameProfile(UUID.randomUUID(), "O"));
		o.m_6034_(2.5, 64, 1.5);
		l.addNewPlayer(o);
		assertTrue(r("tp 9 64 9", "break 2 65 0").contains("broke ixvarel:biopod"));
		// A pod broken by a player becomes deactivated, leaves the owner's list, and goes to the
		// nearest player.
		assertTrue(at(p(0)) == BlockInit.DEACTIVATED_BIOPOD.get() && pods().isEmpty());
		assertEquals(List.of(p(0)), cap(o).getPlayerBiopods(o.m_20148_()));
	}

	@Test
	void gaze() throws Exception {
		world(0);
		place(0);
		LivingEntity a = spawn("2.5 64 6.5"), b = spawn("-1.5 64 6.5");
		var slip = EffectInit.SLIPSTREAM.get();
		// angles reach the server a tick late
		r("sneak on", "use", "sneak off", "look 0 10", "tick 10", "look 33.69 9", "tick 20");
		// Switching from a to b resets the count, so neither has slipstream after 10 ticks on a
		// and 19 on b.
		assertFalse(a.m_21023_(slip) || b.m_21023_(slip), "10 on a, 19 on b");
		r("tick 1");
		// The 20th tick on b marks it.
		assertTrue(b.m_21023_(slip) && !a.m_21023_(slip));
		r("tick 5");
		viewing(true);
		// The view stays on after the gaze until a real second has passed; then one tick ends it
		// and moves the player to -1.5 64 5 with overclock.
		Thread.sleep(1000);
		r("tick 1");
		viewing(false);
		var pl = g.player();
		assertTrue(pl.m_20182_().m_82557_(new Vec3(-1.5, 64, 5)) < 1e-9 && pl.m_21023_(EffectInit.OVERCLOCK.get()));
	}

	@Test
	void effects() {
		world();
		String id = " " + g.player().m_19879_() + " ";
		var s = r("effect" + id + "ixvarel:overclock 100", "effect" + id + "ixvarel:slipstream 300", "status");
		// Overclock adds 30% attack speed (4.0 to 5.2), raises speed to 0.13, and cuts 10 damage
		// to 8.5, leaving 11.5.
		assertTrue(s.contains("speed 0.13 attack_damage 1.00 attack_speed 5.20") && r("hurt" + id + "10").contains("health 11.50"), s);
		s = r("tick 101", "status", "hurt" + id + "10");
		// After overclock ends, with slipstream still on, the values return to 0.10 and 4.00, and
		// the full 10 damage takes 11.5 down to 1.5.
		assertTrue(s.contains("speed 0.10 attack_damage 1.00 attack_speed 4.00") && s.contains("health 1.50"), s);
	}
}
