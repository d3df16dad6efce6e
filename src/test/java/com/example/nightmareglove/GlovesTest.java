/*
 * Tests the nightmare and netheritemare gloves through Game commands: hits that put targets to
 * sleep, the snare plates and their cap, plates firing on sleeping walkers, blink behind a
 * sleeping target, the wave, the rift, and the teleport onto an oblivious target. Each test gets
 * its own Game and player from the fields. The helpers read effect durations as 0 when an effect
 * is absent and read the held glove's cooldown. Many checks depend on command order, with ticks
 * that let a cooldown or a delay run out.
 */
package com.example.nightmareglove;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Game;

class GlovesTest {
    final Game g = new Game();
    final Player p = g.player();
    /**
     * Effects that several tests compare against, read once per test instance.
     */
    final MobEffect asleep = ModEffects.ASLEEP.get(), hind = ModEffects.HINDERED.get(), glow = MobEffects.f_19619_;

    String r(String... lines) {
        StringBuilder b = new StringBuilder();
        for (String l : lines) b.append(g.run(l)).append("\n");
        return b.toString();
    }

    LivingEntity mob(String type, String at) {
        String s = g.run("spawn minecraft:" + type + " " + at);
        return (LivingEntity) p.m_9236_().m_6815_(Integer.parseInt(s.substring(s.lastIndexOf(' ') + 1)));
    }

    int dur(LivingEntity e, MobEffect m) { return e.m_21023_(m) ? e.m_21124_(m).getDuration() : 0; }

    int cd() { return p.m_36335_().remaining(p.m_21205_().getItem()); }

    boolean plate(int x, int y, int z) {
        return p.m_9236_().m_8055_(new BlockPos(x, y, z)).m_60713_(ModBlocks.NIGHTMARE_PLATE.get());
    }

    @Test
    void hits() {
        // d is both the loop counter and the expected attack value: 7 for the nightmare glove, 8
        // for the netheritemare glove.
        for (int d = 7; d <= 8; d++) {
            r("give ixvarel:" + (d == 7 ? "nightmare_glove" : "netheritemare_glove"), "tick");
            assertEquals(d, p.m_21051_(Attributes.f_22281_).m_22135_(), 1e-6);
            assertEquals(1.6, p.m_21051_(Attributes.f_22283_).m_22135_(), 1e-6);
            LivingEntity z = mob("zombie", "2 64 " + d);
            r("attack " + z.m_19879_());
            // The worked numbers for the two gloves: 7 damage leaves about 13.11 health, and 8
            // damage leaves about 12.13.
            assertEquals(20 - d * 0.984, z.m_21223_(), 0.01); // armor 2
            assertEquals(600, dur(z, asleep));
        }
    }

    @Test
    void snare() {
        r("give ixvarel:nightmare_glove");
        // A click on the top face of 2 63 0 puts the plate on the block above and starts a 30-tick
        // cooldown.
        assertTrue(r("useon 2 63 0 up").contains("sound"));
        assertTrue(plate(2, 64, 0));
        assertEquals(30, cd());
        // This second click comes while the cooldown is running, so it places nothing; the 30
        // ticks after it let the cooldown end.
        r("useon 3 63 0 up", "tick 30");
        assertFalse(plate(3, 64, 0));
        // A click on the side face of stone and a click on top of an existing plate both fail, and
        // neither starts the cooldown.
        r("setblock 5 66 0 minecraft:stone", "useon 5 66 0 east", "useon 2 64 0 up");
        assertFalse(plate(6, 66, 0) || plate(2, 65, 0));
        assertEquals(0, cd());
        // Six more plates make seven in all; the two oldest, at x 2 and 3, are removed first,
        // leaving a cap of five.
        for (int x = 3; x <= 8; x++) r("useon " + x + " 63 0 up", "tick 30");
        assertFalse(plate(2, 64, 0) || plate(3, 64, 0));
        for (int x = 4; x <= 8; x++) assertTrue(plate(x, 64, 0));
        r("useon 9 64 0 east");
        assertTrue(plate(9, 64, 0));
        // Placing a plate in the new world would evict its oldest recorded plate if the old
        // world's records carried over; the stone at 5 64 0 stays.
        Game next = new Game(); // another world: the plates above are left behind
        next.run("setblock 5 64 0 minecraft:stone");
        next.run("give ixvarel:nightmare_glove");
        next.run("useon 2 63 0 up");
        assertTrue(next.run("block 5 64 0").contains("stone"));
    }

    @Test
    void snareTrigger() {
        r("give ixvarel:nightmare_glove", "useon 4 63 0 up", "tick 30", "useon 4 63 4 up");
        // Both pigs stand on plates; only the second is made asleep.
        LivingEntity awake = mob("pig", "4.5 64 0.5"), sleeper = mob("pig", "4.5 64 4.5");
        r("effect " + sleeper.m_19879_() + " ixvarel:asleep 600", "tick 15");
        assertTrue(plate(4, 64, 0) && plate(4, 64, 4));
        // 15 ticks in, neither plate has fired, and the plate under the awake pig never fires.
        assertEquals(0, dur(awake, hind) + dur(sleeper, hind));
        assertTrue(r("tick 30").contains("sound"));
        assertFalse(plate(4, 64, 4));
        // Within the next 30 ticks the sleeper's plate fires with a sound, is used up, and leaves
        // the pig hindered and glowing.
        assertTrue(dur(sleeper, hind) > 90 && dur(sleeper, glow) > 90);
        assertEquals(0, dur(sleeper, MobEffects.f_19610_));
        // Standing on the remaining plate while asleep makes it fire for the player too, and the
        // player also gets the f_19610_ effect that the pig did not.
        r("tp 4.5 64 0.5", "effect " + p.m_19879_() + " ixvarel:asleep 100", "tick");
        assertFalse(plate(4, 64, 0));
        assertEquals(100, dur(p, MobEffects.f_19610_));
        assertEquals(100, dur(p, hind));
    }

    @Test
    void blink() {
        // Sneak use with no sleeping target in view leaves the player at x 0.5 and starts no
        // cooldown.
        r("give ixvarel:nightmare_glove", "sneak on", "use");
        assertEquals(0.5, p.m_20185_());
        assertEquals(0, cd());
        LivingEntity pig = mob("pig", "10.5 64 0.5");
        pig.m_146922_(90);
        r("effect " + pig.m_19879_() + " ixvarel:asleep 600");
        assertTrue(r("use").contains("sound"));
        // The player lands 2.5 blocks past the pig at 10.5, takes the pig's yaw of 90, and the
        // glove gets a 200-tick cooldown.
        assertEquals(13.0, p.m_20185_(), 1e-6);
        assertEquals(90, p.m_146908_(), 1e-3);
        assertEquals(200, cd());
    }

    @Test
    void wave() {
        r("give ixvarel:netheritemare_glove", "look -90 0");
        LivingEntity a = mob("pig", "5.5 64 0.5"), b = mob("pig", "10.5 64 0.5"), c = mob("pig", "-5.5 64 0.5");
        // b is already asleep before the wave is cast toward +x.
        r("effect " + b.m_19879_() + " ixvarel:asleep 600", "use");
        assertEquals(60, cd());
        assertTrue(r("tick 40").contains("dust x3"));
        assertTrue(dur(a, asleep) > 560);
        // a is put to sleep by the wave but is not then hindered, because each entity is met by
        // the wave once.
        assertEquals(0, dur(a, hind)); // met once only
        assertTrue(dur(b, hind) > 70 && dur(b, glow) > 70);
        // c is behind the player, so neither c nor the player is touched.
        assertEquals(0, dur(c, asleep) + dur(p, asleep));
    }

    @Test
    void rift() {
        // Sneak use with the netheritemare glove opens a rift and costs 60 ticks of cooldown.
        r("give ixvarel:netheritemare_glove", "sneak on", "use");
        assertEquals(60, cd());
        r("tick 60");
        LivingEntity z = mob("zombie", "3.5 64 0.5"), near = mob("pig", "0.5 64 4.5"), far = mob("pig", "8.5 64 0.5");
        r("effect " + z.m_19879_() + " ixvarel:asleep 600", "use");
        // The sleeping zombie takes 20 damage reduced by armor to about 19.68, leaving 0.32.
        assertEquals(0.32, z.m_21223_(), 0.01);
        // The pig 4 blocks from the struck zombie falls asleep; the pig 8 blocks away does not.
        assertEquals(600, dur(near, asleep));
        assertEquals(0, dur(far, asleep));
        assertEquals(100, cd());
        // Once the 100-tick cooldown has passed, a use with no sleeping target opens a rift again,
        // at 60 ticks.
        r("tick 100", "use");
        assertEquals(60, cd());
    }

    @Test
    void riftTouched() {
        r("give ixvarel:netheritemare_glove", "sneak on", "use", "tp 5 64 5");
        // The player has moved away, so the pig spawned 0.2 blocks from the rift is the one that
        // touches it.
        LivingEntity pig = mob("pig", "0.7 64 0.5");
        r("tick");
        assertEquals(60, dur(pig, ModEffects.OBLIVIOUS.get()));
        assertFalse(DreamRiftManager.hasRift(g.server().overworld(), p));
    }

    @Test
    void obliviousTeleport() {
        r("give ixvarel:netheritemare_glove", "sneak on");
        LivingEntity t = mob("pig", "10.5 64 0.5"), near = mob("pig", "12.5 64 0.5"), far = mob("pig", "20.5 64 0.5");
        // The stone fills the spot on the -z side of the oblivious target where the player would
        // land.
        r("setblock 10 65 -2 minecraft:stone", "setblock 10 65 -3 minecraft:stone",
                "effect " + t.m_19879_() + " ixvarel:oblivious 100", "use");
        assertEquals(0, cd()); // no safe spot: no teleport, no rift
        assertEquals(0.5, p.m_20185_());
        String out = r("setblock 10 65 -2 minecraft:air", "setblock 10 65 -3 minecraft:air", "use");
        // The landing spot is 10.5, -2.0 with yaw 0, and a single dust burst plays at the target.
        assertEquals(10.5, p.m_20185_(), 1e-6);
        assertEquals(-2.0, p.m_20189_(), 1e-6);
        assertEquals(0, p.m_146908_(), 1e-3);
        assertTrue(out.contains("dust x1") && out.contains("teleport"));
        // The target and the pig 2 blocks from it each get 600 ticks of sleep; the pig 10 blocks
        // away gets none.
        assertEquals(1200, dur(t, asleep) + dur(near, asleep));
        assertEquals(0, dur(far, asleep));
        assertEquals(100, cd());
        String hurt = "hurt " + p.m_19879_() + " 5";
        // A hurt for 5 has no effect through 39 ticks after the teleport, and lands by tick 41,
        // taking health from 20 to 15.
        assertTrue(r("tick 39", hurt).contains("no effect"));
        assertTrue(r("tick 2", hurt).contains("health 15"));
    }

    @Test
    void tooltips() {
        assertTrue(r("give ixvarel:nightmare_glove", "tooltip").contains("Asleep entity within 24 blocks (10s cooldown)."));
        assertTrue(r("give ixvarel:netheritemare_glove", "tooltip").contains("dealing 20 damage to sleeping entities"));
    }
}
