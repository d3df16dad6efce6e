/*
 * Plays the fazbears_fright axe through the Game console as a player would: charging and releasing
 * a throw, the outline item left in hand, the Broken effect on a struck target, reclaiming after a
 * wait, the zone a ground hit leaves, the sneak-use Remnant with Undetectable, and how the client
 * hides undetectable players. Each test makes a new Game in the game field that every helper
 * reads, and blockHitZoneAndBrokenReclaimHit replaces it midway to start a clean world. Checks mix
 * printed console text with direct reads of server and client objects.
 */
package com.obtalia;

import static org.junit.jupiter.api.Assertions.*;

import com.obtalia.entity.AoeZoneEntity;
import com.obtalia.entity.RemnantEntity;
import com.obtalia.entity.ThrownAxeEntity;
import com.obtalia.registry.ModEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The thrown axe and its outline, as a player uses them from the start. */
class ThrownAxeTest {
    private Game game;

    private String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String l : lines) out.append(game.run(l)).append('\n');
        return out.toString();
    }

    /**
     * Spawns at height 64 and parses the new entity's id from the last word of the reply.
     */
    private int spawn(String type, double x, double z) {
        String s = game.run("spawn " + type + " " + x + " 64 " + z);
        return Integer.parseInt(s.substring(s.lastIndexOf(' ') + 1));
    }

    private LivingEntity living(int id) { return (LivingEntity) game.server().overworld().m_6815_(id); }

    /**
     * Returns null when nothing of that type is left; the tests rely on this to show that the
     * thrown axe or the zone is gone.
     */
    private <T extends Entity> T only(Class<T> type) {
        return game.server().overworld().allEntities().stream().filter(e -> type.isInstance(e) && !e.m_213877_()).map(type::cast)
                .findFirst().orElse(null);
    }

    /** Throws with the given charge ticks, looking at the given pitch toward +z. */
    private void throwAxe(int pitch, int ticks) {
        // Each throw gives a fresh axe before looking, holding use for the charge ticks and
        // releasing.
        run("give ixvarel:fazbears_fright", "look 0 " + pitch, "use", "tick " + ticks, "release");
    }

    @Test
    void axeThrowHitAndReclaim() {
        game = new Game();
        assertTrue(run("give ixvarel:fazbears_fright", "tick", "status").contains("attack_damage 9.00 attack_speed 0.90"));
        // A player target 5 blocks ahead on +z, in the path of a flat throw at pitch 0.
        int pig = spawn("minecraft:player", 0.5, 5);
        throwAxe(0, 20);
        String status = game.run("status");
        assertTrue(status.contains("mainhand ixvarel:fazbears_fright_outline"), status);
        assertTrue(status.contains("cooldown 140"), status);
        // A 20-tick charge gives speed 1.2, the top of the 0.5 + 0.7 * charge range whose floor
        // the next test checks.
        assertEquals(1.2, only(ThrownAxeEntity.class).m_20184_().m_82553_(), 0.01);
        // the outline in the hotbar gives +10 % speed; the axe hits the pig
        String hit = run("tick", "status", "tick 10");
        // While the axe is out, the outline in the hotbar lifts the reported speed from 0.10 to
        // 0.11.
        assertTrue(hit.contains("speed 0.11") && hit.contains("sound minecraft:sound.f_11681_"), hit);
        // The hit leaves the target at 11; Broken's duration may be up to 12 ticks off 600, since
        // ticks pass between the hit and this check.
        assertEquals(11f, living(pig).m_21223_(), 0.01f);
        assertEquals(600, living(pig).m_21124_(ModEffects.BROKEN.get()).getDuration(), 12);
        assertTrue(only(ThrownAxeEntity.class).isEmbedded());
        // The held outline's tag stores the 40-tick reclaim wait and the UUID of the Broken
        // victim.
        var tag = game.player().m_21205_().m_41783_();
        assertEquals(40, tag.m_128451_("ReclaimDelayTicks"));
        assertEquals(living(pig).m_20148_(), tag.m_128342_("BrokenTarget"));

        // the client draws the flying/stuck axe as its item
        assertTrue(Minecraft.getInstance().lastFrame().items.contains("ixvarel:fazbears_fright@FIXED"), "drawn with no hurt tint");

        // reclaim after the 40-tick wait: axe back, thrown axe gone, Broken cleared
        run("tick 40", "use");
        assertTrue(game.player().m_21205_().m_150930_(com.obtalia.registry.ModItems.FAZBEARS_FRIGHT.get()));
        assertNull(only(ThrownAxeEntity.class));
        assertFalse(living(pig).m_21023_(ModEffects.BROKEN.get()));
        // With the axe back in hand, speed returns to 0.10.
        assertTrue(run("tick", "status").contains("speed 0.10"));
    }

    @Test
    void reclaimWaitAndChargeClamp() {
        game = new Game();
        throwAxe(0, 1);
        // below 0.2 charge the throw still has the minimum speed 0.5 + 0.7 * 0.2
        assertEquals(0.64, only(ThrownAxeEntity.class).m_20184_().m_82553_(), 0.01);
        // Of the 140-tick cooldown seen in axeThrowHitAndReclaim, 100 ticks leave 40, the value
        // checked below.
        run("tick 100", "use");
        // before the wait: still the outline, with the rest of the wait as cooldown
        assertTrue(game.run("status").contains("mainhand ixvarel:fazbears_fright_outline"));
        assertTrue(game.run("status").contains("cooldown 40"));
    }

    @Test
    void blockHitZoneAndBrokenReclaimHit() {
        game = new Game();
        // A pig near where a throw pitched 30 degrees down meets the ground, so it stands inside
        // the zone that the block hit leaves.
        int pig = spawn("minecraft:pig", 2.5, 4);
        throwAxe(30, 20);
        run("tick 10");
        AoeZoneEntity zone = only(AoeZoneEntity.class);
        assertNotNull(zone);
        assertTrue(only(ThrownAxeEntity.class).isEmbedded());
        // The zone affects the pig within 2 ticks; 50 ticks later the thrower has a different
        // effect and not the pig's one, and after 50 more the zone is gone.
        run("tick 2");
        assertTrue(living(pig).m_21023_(net.minecraft.world.effect.MobEffects.f_19619_));
        run("tick 50");
        assertTrue(game.player().m_21023_(net.minecraft.world.effect.MobEffects.f_19596_));
        assertFalse(game.player().m_21023_(net.minecraft.world.effect.MobEffects.f_19619_));
        run("tick 50");
        assertNull(only(AoeZoneEntity.class));

        // a Broken victim hit with the outline after the wait takes exactly 11 and gives the axe back
        game = new Game();
        int other = spawn("minecraft:player", 0.5, 5);
        throwAxe(0, 20);
        run("tick 10");
        assertEquals(11f, living(other).m_21223_(), 0.01f);
        // After the 40-tick wait, attacking the victim with the outline takes its remaining 11 to
        // 0.
        run("tick 40", "attack " + other);
        assertEquals(0f, living(other).m_21223_(), 0.01f);
        assertTrue(game.player().m_21205_().m_150930_(com.obtalia.registry.ModItems.FAZBEARS_FRIGHT.get()));
    }

    @Test
    void remnantBlinkAndUndetectable() {
        game = new Game();
        // Sneak-use looking along +z leaves the Remnant at the player's old z of 0.5 and moves the
        // player about 16 blocks forward.
        String out = run("give ixvarel:fazbears_fright", "look 0 0", "sneak on", "use");
        assertTrue(out.contains("sound minecraft:"), out);
        RemnantEntity remnant = only(RemnantEntity.class);
        assertEquals(0.5, remnant.m_20189_(), 0.01);
        assertEquals(16, game.player().m_20189_() - 0.5, 1.5);
        // The Remnant sets a 400-tick cooldown and Undetectable for 600 ticks, within one tick.
        assertTrue(game.run("status").contains("cooldown 400"));
        assertEquals(600, game.player().m_21124_(ModEffects.UNDETECTABLE.get()).getDuration(), 1);

        // undetectable: a mob farther than 8 blocks cannot take the player as target
        int far = spawn("minecraft:zombie", 0.5, 30);
        run("tick");
        assertNotEquals(game.player(), ((Mob) living(far)).m_5448_());
        // the remnant lures hostile mobs within 12 blocks; a touch reveals the owner
        spawn("minecraft:zombie", 6.5, 0.5);
        run("tick 40");
        assertNull(only(RemnantEntity.class));
        assertFalse(game.player().m_21023_(ModEffects.UNDETECTABLE.get()));
        assertTrue(game.player().m_21023_(net.minecraft.world.effect.MobEffects.f_19619_));
    }

    @Test
    void clientHidesFarUndetectablePlayers() {
        game = new Game();
        // One player 5 blocks away and one 20 away, both undetectable; the frame must draw the
        // near one and hide the far one, so hiding depends on distance.
        int near = spawn("minecraft:player", 0.5, 5);
        int far = spawn("minecraft:player", 0.5, 20);
        run("effect " + near + " ixvarel:undetectable 100", "effect " + far + " ixvarel:undetectable 100", "tick 2");
        var frame = Minecraft.getInstance().lastFrame();
        assertTrue(frame.isDrawn(near));
        assertTrue(frame.isHidden(far));
        // Each tooltip command reads the item just given, so the tips of both the axe and the
        // outline are collected.
        String tips = run("give ixvarel:fazbears_fright", "tooltip", "give ixvarel:fazbears_fright_outline", "tooltip");
        assertTrue(tips.contains("tooltip: ABILITY: Hold right click to charge, release to throw the axe.")
                && tips.contains("tooltip: SPECIAL ABILITY: Sneak + right click to leave a Remnant")
                && tips.contains("tooltip: PASSIVE: While the axe is thrown"), tips);
    }
}
