/*
 * Checks the pellara tonic and antidote through the Game console: the sneak-use swap between them,
 * the charged throw, the bottle's flight and its turn into a lingering cloud, what each cloud
 * applies and to whom, and the tooltips. JUnit makes a new test instance per method, so each test
 * gets a fresh Game from the field initialiser. The helpers spawn armor stands along x, throw with
 * a set charge, find the one bottle, tick until it bursts and sum up four effects as pairs of
 * m_19564_() and duration.
 */
package com.pellara.tonic;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

class TonicTest {
    Game game = new Game();

    /**
     * Spawns an armor stand at the given x with z 0 and looks it up by the id at the end of the
     * reply.
     */
    private LivingEntity mob(String x) {
        String s = game.run("spawn minecraft:armor_stand " + x + " 64 0");
        return (LivingEntity) game.server().overworld().m_6815_(Integer.parseInt(s.substring(s.lastIndexOf(' ') + 1)));
    }

    /**
     * Only the release reply is returned, since that is where the throw sound appears.
     */
    private String hurl(String item, String look, int charge) {
        game.run("give ixvarel:" + item);
        game.run("look " + look);
        game.run("use");
        game.run("tick " + charge);
        return game.run("release");
    }

    /**
     * Gives null when no bottle exists, which the first throw test uses to show that a weak
     * release throws nothing.
     */
    private PellaraTonicProjectile bottle() {
        return (PellaraTonicProjectile) game.server().overworld().allEntities().stream()
                .filter(e -> e instanceof PellaraTonicProjectile).findFirst().orElse(null);
    }

    /** Ticks until the bottle bursts (that tick is the cloud's first); returns what was printed. */
    private String land() {
        StringBuilder out = new StringBuilder();
        // Capped at 40 ticks so a bottle that never bursts cannot loop forever; the bottle must
        // exist on every pass.
        for (int i = 0; i < 40 && !bottle().isInCloudPhase(); i++) out.append(game.run("tick"));
        return out.toString();
    }

    private String fx(LivingEntity e) {
        StringBuilder s = new StringBuilder();
        // Only these four effects are read, in this fixed order, and absent ones are skipped, so
        // an empty string means none of them.
        for (var eff : new net.minecraft.world.effect.MobEffect[]{MobEffects.f_19597_, MobEffects.f_19604_, MobEffects.f_19619_, MobEffects.f_19596_}) {
            MobEffectInstance i = e.m_21124_(eff);
            if (i != null) s.append(i.m_19564_()).append('/').append(i.getDuration()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    void sneakUseSwapsKeepingCountAndTag() {
        game.run("give ixvarel:pellara_tonic");
        ItemStack held = game.player().m_21205_();
        // A count of 3 and a custom int tag k, both of which must survive each swap.
        held.m_41764_(3);
        held.m_41784_().m_128405_("k", 7);
        game.run("sneak on");
        assertTrue(game.run("use").contains("SUCCESS"));
        ItemStack swapped = game.player().m_21205_();
        assertSame(ModItems.PELLARA_ANTIDOTE.get(), swapped.getItem());
        assertEquals(3, swapped.m_41613_());
        assertEquals(7, swapped.m_41783_().m_128451_("k"));
        game.run("use");
        assertSame(ModItems.PELLARA_TONIC.get(), game.player().m_21205_().getItem());
        assertEquals(7, game.player().m_21205_().m_41783_().m_128451_("k"));
    }

    @Test
    void throwNeedsPowerFlysAlongLookAndLandsAsACloud() {
        // 2 ticks of charge is power 0.07: nothing; 3 ticks is 0.1075: a slow throw
        assertFalse(hurl("pellara_tonic", "0 0", 2).contains("sound"));
        assertNull(bottle());
        // A release that throws nothing also sets no cooldown.
        assertEquals(0, game.player().m_36335_().remaining(ModItems.PELLARA_TONIC.get()));
        hurl("pellara_tonic", "0 0", 3);
        assertEquals(0.129, bottle().m_20184_().f_82481_, 0.01);
        // Removes the slow bottle and waits out the 60-tick cooldown seen below, so the next throw
        // is allowed.
        bottle().m_146870_();
        game.run("tick 61");

        // Yaw -90 faces +x; the bottle starts at height 65.52, 1.52 above the player's feet at 64.
        String out = hurl("pellara_tonic", "-90 0", 25);
        assertTrue(out.startsWith("sound minecraft:") && out.contains(" at 0.50 64.00 0.50\n"), out); // throw sound
        PellaraTonicProjectile p = bottle();
        assertEquals(1.2, p.m_20184_().f_82479_, 0.05);
        assertEquals(65.52, p.m_20186_(), 0.01);
        // The hand still holds a tonic after the throw, and a 60-tick cooldown is set.
        assertSame(ModItems.PELLARA_TONIC.get(), game.player().m_21205_().getItem());
        assertEquals(60, game.player().m_36335_().remaining(ModItems.PELLARA_TONIC.get()));
        game.run("tick");
        assertTrue(p.m_20185_() > 1.6 && p.m_20184_().f_82480_ < 0);
        assertTrue(Minecraft.getInstance().lastFrame().items.contains("ixvarel:pellara_tonic@GROUND"));

        out = land();
        assertTrue(out.contains("sound minecraft:block.glass.break"), out);
        assertTrue(out.contains("client particles minecraft:witch"), out);
        // Once it is a cloud, the bottle stays put without gravity and remains the only item
        // drawn.
        double x = p.m_20185_(), y = p.m_20186_();
        game.run("tick 5");
        assertEquals(x, p.m_20185_());
        assertEquals(y, p.m_20186_());
        assertTrue(p.isNoGravity());
        assertTrue(Minecraft.getInstance().lastFrame().isDrawn(p.m_19879_()));
        assertEquals(1, Minecraft.getInstance().lastFrame().items.size());
    }

    @Test
    void tonicCloudSparesItsThrowerAndLasts60Ticks() {
        LivingEntity near = mob("4"), far = mob("10");
        hurl("pellara_tonic", "-90 0", 25);
        assertTrue(land().contains("glass.break"));
        PellaraTonicProjectile p = bottle();
        assertEquals(2.9, p.m_20185_(), 0.1); // stopped where its path met the stand
        // The stand 4 blocks off is inside the cloud and the one 10 off is not; the thrower gets
        // nothing.
        assertEquals("1/40 0/40 0/40", fx(near));
        assertEquals("", fx(far));
        assertEquals("", fx(game.player()));
        // The burst tick was the cloud's first, so 58 more leave it present and the 60th tick
        // removes it.
        game.run("tick 58");
        assertFalse(p.m_213877_());
        game.run("tick");
        assertTrue(p.m_213877_());
        game.run("tick 10");
        // Ten ticks later the durations read 30, so nothing was renewed once the cloud ended.
        assertEquals("1/30 0/30 0/30", fx(near));
    }

    @Test
    void antidoteCloudWaits40TicksThenSpeedsEveryone() {
        LivingEntity near = mob("3");
        // Pitch 90 looks straight down, so the cloud forms where it covers both the stand at x 3
        // and the player.
        hurl("pellara_antidote", "0 90", 25);
        // The burst tick plus 38 more make 39 cloud ticks of cloud particles with no effect yet.
        String out = land() + game.run("tick 38");
        assertTrue(out.contains("client particles minecraft:cloud") && !out.contains("dust"));
        assertEquals("", fx(near));
        assertEquals("", fx(game.player()));
        // The 40th tick switches to dust and applies the effect to everyone inside, the thrower
        // included.
        out = game.run("tick");
        assertTrue(out.contains("client particles minecraft:dust") && !out.contains("minecraft:cloud"), out);
        assertEquals("1/100", fx(near));
        assertEquals("1/99", fx(game.player()));
        PellaraTonicProjectile p = bottle();
        // With the effect applied on tick 40, 59 more keep the cloud and the next removes it, 100
        // ticks after the burst.
        game.run("tick 59");
        assertFalse(p.m_213877_());
        game.run("tick");
        assertTrue(p.m_213877_());
    }

    @Test
    void tooltips() {
        game.run("give ixvarel:pellara_antidote");
        // The antidote tooltip is matched line for line: name, ability, a blank line, then the
        // swap hint.
        assertTrue(game.run("tooltip").matches("tooltip: \\[WHITE] item.ixvarel.pellara_antidote\ntooltip: ABILITY: .*, you included, Speed II .*\n"
                + "tooltip: \ntooltip: SPECIAL ABILITY: Sneak \\+ right click to swap to the Tonic\\."));
        game.run("give ixvarel:pellara_tonic");
        assertTrue(game.run("tooltip").matches("(?s).*but you Slowness II.*\ntooltip: \ntooltip: SPECIAL ABILITY: .* to the Antidote\\."));
    }
}
