/*
 * Tests the Carter's spark item and its madness and shock effects through Game commands: a cone of
 * sparks that hits each entity once and raises madness by one level per hit, the rules for
 * skipping targets, madness stepping down and its lock, madness glow teams on the scoreboard,
 * attribute changes, blocked right clicks, extra damage, mad mob targeting, and shock stopping
 * jumps. Each test builds a Game, and the instance initializer runs 25 ticks before any test body.
 * The helpers read the madness level as -1 when the effect is absent, along with shock and the
 * persistent lock flag.
 */
package com.landato;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import standin.Game;

class CartersSparkTest {
    Game g = new Game();
    { r("tick 25"); } // drains bursts queued by earlier tests

    String r(String line) { return g.run(line); }

    LivingEntity spawn(String what) {
        String s = r("spawn minecraft:" + what);
        return (LivingEntity) g.player().m_9236_().m_6815_(Integer.parseInt(s.substring(s.lastIndexOf(' ') + 1)));
    }

    void fx(LivingEntity e, String effect) { r("effect " + e.m_19879_() + " ixvarel:" + effect); }

    /**
     * Returns -1 when there is no madness, so level 0 can be told apart from no effect.
     */
    static int amp(LivingEntity e) {
        var i = e.m_21124_(Registration.MADNESS.get());
        return i == null ? -1 : i.m_19564_();
    }

    static boolean shocked(LivingEntity e) { return e.m_21023_(Registration.SHOCK.get()); }

    static boolean locked(LivingEntity e) { return e.getPersistentData().m_128471_("carters_spark_lock"); }

    /**
     * The limit of -1 keeps trailing empty parts, so a match at the very end of the text still
     * counts.
     */
    static int count(String s, String part) { return s.split(part, -1).length - 1; }

    /**
     * Returns only the reply to use; the give and look replies are dropped.
     */
    String spark() {
        r("give ixvarel:carters_spark");
        r("look -90 0");
        return r("use");
    }

    @Test
    void coneHitsEachOnceAndLevelsUp() {
        LivingEntity a = spawn("armor_stand 3 64 0.5");
        String use = spark();
        // The use itself shows 65 sparks and one flint-and-steel sound; the following 20 ticks add
        // 84 sparks at the x 6.50 row and two more sounds.
        assertEquals(65, count(use, "electric_spark"));
        assertEquals(1, count(use, "flintandsteel"));
        assertTrue(r("status").contains("cooldown 100"));
        String t = r("tick 20");
        assertEquals(84, count(t, "at 6.50 64.05"));
        assertEquals(2, count(t, "flintandsteel"));
        // The stand gets madness level 0 and shock, while the player who cast the cone gets no
        // madness.
        assertEquals(0, amp(a));
        assertTrue(shocked(a));
        assertEquals(-1, amp(g.player()));
        r("tick 80");
        // Each hit 100 ticks apart raises the level by one, capped at 2; the lock flag is set only
        // at level 2.
        for (int w : new int[] {1, 2, 2}) {
            r("use");
            r("tick 1");
            assertEquals(w, amp(a));
            assertEquals(w == 2, locked(a));
            r("tick 99");
        }
        // The hit on the locked stand adds no new shock.
        assertFalse(shocked(a));
        r("look 0 -90");
        // Looking straight up shows no sparks, yet the 100 cooldown still applies.
        assertEquals(0, count(r("use"), "particles"));
        assertTrue(r("status").contains("cooldown 100"));
    }

    @Test
    void skipRulesTokenAndGap() {
        LivingEntity sh = spawn("pig 3 64 -1"), mad = spawn("pig 4 64 1.5"), both = spawn("armor_stand 3 64 0.5");
        fx(sh, "shock 100 0");
        fx(mad, "madness 300 2");
        spark();
        r("tick 20");
        // An entity already shocked is skipped and gets no madness; one with madness 2 is skipped
        // and gets no shock.
        assertEquals(-1, amp(sh));
        assertFalse(shocked(mad));
        assertEquals(0, amp(both)); // in two rows' boxes, hit once
        for (int z = -1; z <= 1; z++)
            for (int y = 60; y <= 63; y++) r("setblock 3 " + y + " " + z + " minecraft:air");
        LivingEntity row3 = spawn("armor_stand 4.5 64 0.5");
        r("tick 80");
        assertEquals(14, count(r("use"), "electric_spark"));
        assertEquals(-1, amp(row3));
    }

    @Test
    void madnessDowngrades() {
        LivingEntity a = spawn("armor_stand 3 64 0.5");
        spark();
        for (int i = 0; i < 2; i++) {
            r("tick 100");
            r("use");
        }
        // After the third hit at level 2, the timers from the two earlier hits no longer lower the
        // level.
        r("tick 198"); // the earlier hits' timers stood down
        assertEquals(2, amp(a));
        r("tick 3");
        // Three ticks later, level 2 drops straight to 0.
        assertEquals(0, amp(a));
        r("tick 50");
        // This use 50 ticks on leaves no shock, because the stand is still locked.
        r("use"); // still locked
        assertFalse(shocked(a));
        r("tick 160");
        assertEquals(-1, amp(a));
        LivingEntity p = spawn("pig 8 64 8");
        fx(p, "madness 5 1");
        r("tick 8");
        assertEquals(0, amp(p));
        // Madness 1 lasting 5 ticks becomes level 0 with a fresh duration above 190 rather than
        // ending.
        assertTrue(p.m_21124_(Registration.MADNESS.get()).getDuration() > 190);
        fx(g.player(), "madness 100 1");
        r("hurt " + g.player().m_19879_() + " 100");
        r("tick 1");
        r("respawn");
        r("tick 1");
        assertEquals(-1, amp(g.player()), "the respawned player starts clear");
    }

    /**
     * The team name is csm_ plus the first 12 characters of the UUID with its dashes removed.
     */
    static String team(LivingEntity e) { return "csm_" + e.m_20149_().replace("-", "").substring(0, 12); }

    @Test
    void madnessGlowTeam() {
        LivingEntity a = spawn("pig 3 64 0.5"), red = spawn("pig 3 64 4"), killed = spawn("pig 6 64 4");
        var board = ((ServerLevel) a.m_9236_()).m_6188_();
        // The red team is made outside madness, to show later that only madness teams are removed.
        board.m_6546_(red.m_20149_(), board.m_83492_("red"));
        String me = "team " + g.player().m_19879_();
        r(me + " blue");
        fx(a, "madness 5 0");
        fx(g.player(), "madness 5 0");
        fx(killed, "madness 100 0");
        r("tick 1");
        r("hurt " + killed.m_19879_() + " 100");
        // While mad, the player is moved into a csm_ team; the pig killed while mad still has its
        // team at this point.
        assertTrue(r(me).startsWith(me + ": csm_") && board.m_83489_(team(killed)) != null);
        PlayerTeam team = board.m_83489_(team(a));
        // Level 0 gives an aqua team, and the member glows.
        assertEquals(ChatFormatting.AQUA, team.getColor());
        assertTrue(team.m_6809_().contains(a.m_20149_()) && a.isCurrentlyGlowing());
        // The lock is set by hand so its clearing can be seen when the 5-tick madness ends.
        a.getPersistentData().m_128379_("carters_spark_lock", true);
        r("tick 6");
        // At the end the team is emptied and taken off its scoreboard, and the lock is cleared.
        assertTrue(team.m_6809_().isEmpty() && team.m_83405_().m_83489_(team.m_5758_()) == null);
        assertFalse(locked(a));
        assertEquals("red", board.m_83500_(red.m_20149_()).m_5758_(), "a team that is not madness's stays");
        assertEquals("blue", board.m_83500_("Dev").m_5758_(), "the team before madness comes back");
        r("tick 20");
        assertNull(board.m_83489_(team(killed)), "a dead entity's madness team goes");
    }

    @Test
    void madnessAttributes() {
        fx(g.player(), "madness 5 1");
        // Level 1 lowers speed to 0.09 and attack speed from 4 to 3; after stepping down to level
        // 0 the speed stays 0.09 and the attack speed is back to 4.
        assertTrue(r("status").contains("speed 0.09 attack_damage 1.00 attack_speed 3.00"));
        r("tick 8");
        assertTrue(r("status").contains("speed 0.09 attack_damage 1.00 attack_speed 4.00"));
    }

    @Test
    void madnessTwoBlocksRightClicks() {
        fx(g.player(), "madness 100 2");
        r("tick 1");
        // At level 2 the spark's use answers PASS, and a right-click-block event is reported as
        // canceled.
        assertEquals("use main hand: PASS", spark());
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(g.player(), InteractionHand.MAIN_HAND,
                BlockPos.f_121853_, new BlockHitResult(Vec3.f_82478_, Direction.UP, BlockPos.f_121853_, false))));
    }

    @Test
    void madnessBonusDamage() {
        LivingEntity[] p = new LivingEntity[5];
        for (int i = 0; i < 5; i++) fx(p[i] = spawn("pig " + 3 * i + " 64 5"), "madness 100 " + (i == 0 ? 0 : 1));
        for (int i = 0; i < 2; i++) r("hurt " + p[i].m_19879_() + " 1");
        p[2].m_6469_(p[2].m_269291_().magic(), 1);
        p[3].m_6469_(p[3].m_269291_().wither(), 1);
        p[4].m_6469_(p[4].m_269291_().source(DamageTypes.ON_FIRE, null, null), 1);
        // Pigs start at 10 health: 1 damage at level 0 leaves 9, and at level 1 becomes 3 and
        // leaves 7; magic, wither and fire damage get no extra.
        float[] want = {9, 7, 9, 9, 9};
        for (int i = 0; i < 5; i++) assertEquals(want[i], p[i].m_21223_(), 1e-4);
    }

    @Test
    void madMobTargetsNearestNonPlayer() {
        LivingEntity z = spawn("zombie 3 64 0.5"), pig = spawn("pig 6 64 0.5");
        spawn("pig 12 64 0.5");
        fx(z, "madness 100 2");
        // The mad zombie strikes twice in 10 ticks and targets the pig 6 blocks away, not the one
        // at 12.
        assertEquals(2, count(r("tick 10"), "ClientboundHurtAnimationPacket"));
        assertSame(pig, ((Mob) z).m_5448_());
    }

    @Test
    void shockKillsJumpAndSparks() {
        fx(g.player(), "shock 100 0");
        r("jump");
        // Shock keeps the player at y 64 after a jump and gives off 3 sparks in 4 ticks.
        assertEquals(3, count(r("tick 4"), "electric_spark"));
        assertEquals(64.0, g.player().m_20186_(), 1e-6);
    }

    @Test
    void tooltip() {
        r("give ixvarel:carters_spark");
        String t = r("tooltip");
        // Each entry pairs a chat colour with the start of a tooltip line that must appear in that
        // colour.
        for (String c : "AQUA] ABILITY: Right click,GRAY] EFFECT: Shocked,BLUE] MADNESS I:,DARK_PURPLE] MADNESS II:,RED] MADNESS III:".split(","))
            assertTrue(t.contains("[" + c), c);
    }
}
