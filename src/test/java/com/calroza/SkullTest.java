/*
 * Tests that drive the skull through a Game object by text commands such as give, use, look, sneak
 * and tick, then check the server player, the shared SkullAbilityManager and the client's target
 * and lock state. Each test calls start() to give the skull and use it once, which starts the
 * ability and returns the targets the client received. end() runs after every test to reset the
 * camera and sneaking and to end any ability still active. Without that reset, the manager
 * singleton would carry one test's state into the next.
 */
package com.calroza;

import static org.junit.jupiter.api.Assertions.*;

import com.calroza.network.S2CLockPacket.ClientLock;
import com.calroza.network.S2CTargetsPacket.ClientTargets;
import java.util.List;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The skull's jobs through the mod as the start loads it, then the rules they rest on. */
class SkullTest {
    /**
     * One manager instance is shared by all tests, so isActive here sees every test's leftovers
     * unless end() clears them.
     */
    static final SkullAbilityManager M = SkullAbilityManager.getInstance();
    Game g;
    ServerPlayer p;

    /**
     * A new Game each test; the use is not sneaking, so it goes to startOrEndOnRightClick.
     */
    List<BlockPos> start() {
        g = new Game();
        p = g.player();
        g.run("give ixvarel:malthinkers_skull");
        g.run("use");
        return ClientTargets.get();
    }

    @AfterEach
    void end() {
        // The rendering test switches to third person, and the sneak must be off so the final use
        // ends the ability instead of teleporting.
        Minecraft.getInstance().f_91066_.m_92157_(CameraType.FIRST_PERSON);
        g.run("sneak off");
        if (M.isActive(p)) g.run("use");
    }

    double speed() { return p.m_21051_(Attributes.f_22279_).m_22135_(); }

    /**
     * Exact match on the block's centre: a target at (10, 64, -3) needs the player at 10.5, 64,
     * -2.5.
     */
    boolean at(BlockPos b) { return p.m_20185_() == b.m_123341_() + 0.5 && p.m_20186_() == b.m_123342_() && p.m_20189_() == b.m_123343_() + 0.5; }

    /** Sneak-uses while looking level at target b; returns the output. */
    String tpTo(BlockPos b) {
        // Yaw in degrees from atan2(-dx, dz) with pitch 0; a target due +x gives atan2(-1, 0), so
        // -90 degrees.
        g.run("look " + Math.toDegrees(Math.atan2(-(b.m_123341_() + 0.5 - p.m_20185_()), b.m_123343_() + 0.5 - p.m_20189_())) + " 0");
        g.run("sneak on");
        return g.run("use");
    }

    /**
     * Ticks left on the skull item's cooldown.
     */
    int cooldown() { return p.m_36335_().remaining(CalroZa.MALTHINKERS_SKULL.get()); }

    @Test
    void startRaisesARingOfSafeTargets() {
        List<BlockPos> t = start();
        String out = g.run("tick");
        assertTrue(M.isActive(p));
        // Slowed from the 0.1 that assertEnded expects once the ability ends.
        assertEquals(0.06, speed(), 1e-9);
        assertEquals(8, t.size());
        assertTrue(ClientTargets.isVisible());
        Level l = p.m_284548_();
        for (BlockPos b : t) {
            // Each target lies 45 to 51 blocks horizontally from the origin, has air there and
            // above, and has a solid block below.
            assertEquals(48, Math.hypot(b.m_123341_(), b.m_123343_()), 3);
            assertTrue(l.m_8055_(b).m_60795_() && l.m_8055_(b.m_7494_()).m_60795_() && !l.m_8055_(b.m_7495_()).m_60795_());
            assertTrue(out.contains(String.format("particles minecraft:smoke x1 at %.2f %.2f %.2f", b.m_123341_() + .5, b.m_123342_() + .1, b.m_123343_() + .5)), out);
        }
    }

    @Test
    void teleportHidesAndLocks() {
        BlockPos b = start().get(3);
        // Set true first, so the final assertion shows the teleport itself turns it off.
        Minecraft.getInstance().f_91074_.f_108618_.f_108572_ = true;
        String out = tpTo(b);
        assertTrue(at(b));
        assertTrue(out.contains(String.format("at %.2f %.2f %.2f", b.m_123341_() + .5, b.m_123342_() + .5, b.m_123343_() + .5)), out);
        assertTrue(p.isInvisible());
        assertEquals(0, speed());
        assertTrue(ClientLock.isLocked());
        assertFalse(Minecraft.getInstance().f_91074_.f_108618_.f_108572_);
    }

    @Test
    void anchorHoldsAndCalmsNearMobs() {
        BlockPos b = start().get(0);
        tpTo(b);
        // Only the zombie 5 blocks away is calmed; the one 30 blocks away keeps its target.
        Mob near = spawn(b.m_123341_() + 5, b.m_123343_()), far = spawn(b.m_123341_() + 30, b.m_123343_());
        far.m_6710_(p);
        near.m_6703_(p);
        p.m_20334_(1, 0.5, 1);
        p.f_19789_ = 4;
        g.run("tick");
        // The anchor holds the block centre and clears both the motion and the fall distance set
        // just before.
        assertTrue(at(b) && p.isInvisible() && p.f_19789_ == 0 && p.m_20184_().m_82553_() == 0);
        assertNull(near.m_5448_());
        assertNull(near.m_21188_());
        assertSame(p, far.m_5448_());
        // Still calm after the first tick plus 59 more.
        g.run("tick 59");
        assertNull(near.m_5448_());
        g.run("tick");
        assertSame(p, near.m_5448_()); // 60 ticks over: its own AI takes the player again
    }

    Mob spawn(int x, int z) {
        String s = g.run("spawn minecraft:zombie " + x + " 64 " + z);
        return (Mob) p.m_284548_().m_6815_(Integer.parseInt(s.substring(s.lastIndexOf(' ') + 1)));
    }

    @Test
    void jumpCancelledWhileAnchored() {
        tpTo(start().get(1));
        g.run("jump");
        assertEquals(0, p.m_20184_().f_82480_);
    }

    @Test
    void lockedFrameDrawsNoHandsNorPlayers() {
        tpTo(start().get(2));
        g.run("tick");
        assertTrue(Minecraft.getInstance().lastFrame().handHidden());
        Minecraft.getInstance().f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        g.run("tick");
        assertEquals("RenderPlayerEvent.Pre", Minecraft.getInstance().lastFrame().hidden.get(p.m_19879_()));
    }

    void assertEnded() {
        assertFalse(M.isActive(p));
        assertEquals(0.1, speed(), 1e-9);
        assertFalse(p.isInvisible() || ClientLock.isLocked() || ClientTargets.isVisible());
        assertTrue(ClientTargets.get().isEmpty());
    }

    @Test
    void rightClickAgainEndsWithCooldown() {
        tpTo(start().get(4));
        g.run("sneak off");
        g.run("use");
        assertEnded();
        assertEquals(300, cooldown());
        g.run("use");
        assertFalse(M.isActive(p));
    }

    @Test
    void choiceExcludesLastAndCapsAtThree() {
        List<BlockPos> t = start();
        BlockPos a = t.get(0);
        tpTo(a);
        g.run("sneak on"); // looking on, outward: a, underfoot, would win but is excluded
        assertTrue(g.run("use").contains("sound"));
        assertFalse(at(a));
        tpTo(a);
        assertTrue(at(a));
        BlockPos c = t.get(4);
        // The fourth teleport of this activation prints no sound and leaves the player at a, so
        // three is the cap.
        assertFalse(tpTo(c).contains("sound"));
        assertTrue(at(a));
    }

    @Test
    void deathEndsItSoTheRespawnedPlayerIsFree() {
        tpTo(start().get(6));
        g.run("hurt " + p.m_19879_() + " 100");
        g.run("tick");
        assertFalse(p.isInvisible() || ClientLock.isLocked() || M.isActive(p));
        g.run("respawn");
        p = g.player();
        // After respawning at the world spawn, ticks run and the player is visible again.
        assertTrue(g.run("tick 5").startsWith("ticked") && at(new BlockPos(0, 64, 0)) && !p.isInvisible());
    }

    @Test
    void runsOutAfterItsTime() {
        tpTo(start().get(5));
        g.run("tick 600");
        assertTrue(M.isActive(p) && ClientLock.isLocked()); // "now > end": 601 ticks, as the code says
        g.run("tick");
        assertEnded();
        // A tolerance of one tick is allowed on the 300 tick cooldown.
        assertEquals(300, cooldown(), 1);
    }
}
