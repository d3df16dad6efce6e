/*
 * Drives a fresh Game through text commands to check the deranged dagger: right-click entering
 * Feral Frenzy, the tooltip, hits that raise the frenzy level, the execute line, bleed ticks,
 * immunity while in frenzy, and the glow and client outline on nearby targets. The field gives
 * each test its own Game. The helpers turn command output into entity ids and read the dagger's
 * cooldown. assertEnded holds the single end condition that every way of leaving the frenzy must
 * meet.
 */
package com.example.derangeddagger;

import static com.example.derangeddagger.effect.ModEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.derangeddagger.client.FrenzyOutlineClient;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The dagger's jobs through the mod as the start loads it; then the ladder, execute and immunity rules. */
class DerangedDaggerTest {
    final Game g = new Game();

    String run(String... lines) {
        StringBuilder sb = new StringBuilder();
        for (String l : lines) sb.append(g.run(l)).append('\n');
        return sb.toString();
    }

    int spawn(String type, int x) {
        String s = g.run("spawn minecraft:" + type + " " + x + " 64 0");
        // The spawn reply ends with the new entity's id after its last space; parseInt throws if
        // the reply ends in anything else.
        return Integer.parseInt(s.substring(s.lastIndexOf(' ') + 1));
    }

    LivingEntity e(int id) { return (LivingEntity) g.player().m_9236_().m_6815_(id); }

    /**
     * Grants the frenzy at amplifier 3 for 200 ticks by command, reaching the top level without
     * landing three hits.
     */
    String frenzy3() { return "effect " + g.player().m_19879_() + " ixvarel:feral_frenzy 200 3"; }

    int cooldown() { return g.player().m_36335_().remaining(ModItems.DERANGED_DAGGER.get()); }

    /**
     * The lower bounds of 98 and 298 leave room for a tick or two to pass between the end of the
     * frenzy and this check.
     */
    void assertEnded() {
        assertFalse(g.player().m_21023_(FERAL_FRENZY.get()));
        assertTrue(g.player().m_21124_(FATIGUE.get()).getDuration() > 98 && cooldown() > 298);
    }

    @Test
    void statsTooltipAndRightClick() {
        // An off-hand dagger answers PASS, and the next line shows it starts no frenzy.
        assertTrue(run("give ixvarel:deranged_dagger offhand", "use").contains("use off hand: PASS"));
        assertFalse(g.player().m_21023_(FERAL_FRENZY.get()));
        // The second use, one tick after the first, fails because a frenzy is already running;
        // status then shows 199 of the 200 ticks left.
        String out = run("give ixvarel:deranged_dagger", "tooltip", "use", "tick 1", "use", "status");
        assertTrue(out.matches("(?s).*tooltip: ABILITY: Right click to enter Feral Frenzy.*\ntooltip: PASSIVE: .*\ntooltip: EFFECT: .*"), out);
        assertTrue(out.contains("use main hand: SUCCESS\nticked 1\nuse main hand: FAIL"), out);
        assertTrue(out.contains("feral_frenzy amp 0 dur 199] speed 0.11 attack_damage 6.00 attack_speed 2.50"), out);
        // The swing ends the frenzy; 100 ticks later the cooldown, set above 298, still makes use
        // answer PASS.
        assertTrue(run("swing", "tick 100", "use").contains("use main hand: PASS"));
        assertFalse(g.player().m_21023_(FERAL_FRENZY.get()));
    }

    @Test
    void frenzyHitsLadderExecuteAndBleed() {
        // a, b and c stand in a row on the +x side; d stands behind the player at x -2.
        int a = spawn("pig", 2), b = spawn("pig", 3), c = spawn("pig", 4), d = spawn("pig", -2);
        run("give ixvarel:deranged_dagger", "use", "attack " + a, "attack " + b);
        // Two hits take the amplifier from 0 to 2, one level per hit.
        assertEquals(2, g.player().m_21124_(FERAL_FRENZY.get()).m_19564_());
        assertEquals(200, e(a).m_21124_(BLEED.get()).getDuration());
        // The third hit reaches level 3, and speed rises from 0.11 at level 0 to 0.14.
        assertTrue(run("attack " + c, "tick 1", "status").contains("amp 3 dur 199] speed 0.14"));
        // at level 3 health 20 is executed, 20.5 is not; the frenzy ends either way
        e(d).m_21051_(Attributes.f_22276_).setBaseValue(40);
        e(d).setHealth(20.5f);
        run("attack " + d);
        // d keeps over 10 health after a level 3 hit, so no execute happened at 20.5.
        assertTrue(e(d).m_21223_() > 10);
        assertEnded();
        int f = spawn("pig", -3);
        e(f).m_21051_(Attributes.f_22276_).setBaseValue(40);
        e(f).setHealth(20f);
        // f is at exactly 20, and the commanded level 3 frenzy still has 100 ticks left, so the
        // hit executes it to 0.
        assertTrue(run(frenzy3(), "tick 100", "attack " + f).contains("health 0.00"));
        // bleed: 1 magic damage per 30 ticks; a hit on a bleeding target ends the frenzy at level 0
        float h = e(d).m_21223_();
        run("tick 30");
        assertEquals(h - 1, e(d).m_21223_(), 1e-4);
        // Clearing the cooldown lets the next use start a fresh frenzy at level 0.
        g.player().m_36335_().m_41524_(ModItems.DERANGED_DAGGER.get(), 0);
        // Bleed is laid on d again by command, so it is bleeding when the first hit of the new
        // frenzy lands.
        run("tick 100", "use", "effect " + d + " ixvarel:bleed 50", "attack " + d);
        assertEnded();
    }

    @Test
    void fatigueAndFrenzyEndBySwingOrRunningOut() {
        int pig = spawn("pig", 2);
        // A swing before use ends nothing; one tick into the frenzy, the pig 2 blocks away glows
        // on the server and is outlined on the client.
        run("give ixvarel:deranged_dagger", "swing", "use", "tick 1");
        assertTrue(e(pig).isCurrentlyGlowing() && FrenzyOutlineClient.shouldOutline(pig));
        run("swing");
        assertEnded();
        String out = run("tick 1", "status", "attack " + pig);
        // Speed 0.05 comes from fatigue, and an attack made while fatigued is canceled.
        assertTrue(out.contains("speed 0.05") && out.contains("attack on " + pig + " canceled"), out);
        assertFalse(e(pig).isCurrentlyGlowing() || FrenzyOutlineClient.shouldOutline(pig));
        g.player().m_36335_().m_41524_(ModItems.DERANGED_DAGGER.get(), 0);
        // A frenzy left alone for its full 200 ticks runs out and meets the same end condition as
        // a swing.
        run("tick 100", "use", "tick 200");
        assertEnded();
    }

    @Test
    void immunityToLivingAttackersAndProjectilesOnly() {
        int z = spawn("zombie", 2);
        run("give ixvarel:deranged_dagger", "use", "tick 60");
        assertEquals(20f, g.player().m_21223_());
        DamageSources ds = g.player().m_269291_();
        // The anonymous subclass with empty bodies exists only to supply a projectile for the
        // damage source; its entity type plays no part.
        Projectile arrow = new Projectile((EntityType) EntityType.PIG, g.player().m_9236_()) {
            protected void m_8097_() {}
            protected void m_7378_(CompoundTag t) {}
            protected void m_7380_(CompoundTag t) {}
        };
        assertFalse(g.player().m_6469_(ds.mobAttack(e(z)), 2));
        assertFalse(g.player().m_6469_(ds.m_269390_(arrow, null), 2));
        // Only living attackers and projectiles are blocked; fall damage still lands.
        assertTrue(g.player().m_6469_(ds.fall(), 2));
        g.player().m_21195_(FERAL_FRENZY.get());
        assertTrue(g.player().m_6469_(ds.mobAttack(e(z)), 5));
    }

    @Test
    void serverGlowAndClientOutline() {
        int near = spawn("pig", 2), far = spawn("pig", 40), bleeding = spawn("pig", -2);
        run("effect " + bleeding + " ixvarel:bleed 400", "give ixvarel:deranged_dagger", "use", "tick 1");
        // At level 0 only the near pig glows: the far one is 40 blocks off, and a pig that is
        // already bleeding is skipped.
        assertTrue(e(near).isCurrentlyGlowing() && !e(far).isCurrentlyGlowing() && !e(bleeding).isCurrentlyGlowing());
        var frame = Minecraft.m_91087_().lastFrame();
        assertEquals(2, frame.lineBoxes);
        assertArrayEquals(new float[] {0.10f, 0.85f, 0.25f}, frame.lineBoxColours.get(0));
        // At level 3 the player at x 60 is 20 blocks from the far pig and 58 from the near one, so
        // the glow range grows with the level.
        run(frenzy3(), "tp 60 64 0", "tick 1");
        assertTrue(!e(near).isCurrentlyGlowing() && e(far).isCurrentlyGlowing());
        assertTrue(FrenzyOutlineClient.shouldOutline(far) && !FrenzyOutlineClient.shouldOutline(near));
        frame = Minecraft.m_91087_().lastFrame();
        assertArrayEquals(new float[] {0.85f, 0.15f, 0.15f}, frame.lineBoxColours.get(0));
        LivingEntity pig = e(far);
        // The glow is tied to the level the player stands in: leaving for the nether removes it,
        // and coming back restores it.
        run("tp 60 64 0 minecraft:the_nether", "tick 1");
        assertFalse(pig.isCurrentlyGlowing(), "the outline stays behind in the level left");
        run("tp 60 64 0 minecraft:overworld", "tick 1");
        assertTrue(pig.isCurrentlyGlowing());
        run("quit");
        assertFalse(pig.isCurrentlyGlowing() || FrenzyOutlineClient.shouldOutline(far));
    }
}
