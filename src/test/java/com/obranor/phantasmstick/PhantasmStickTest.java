/*
 * Drives a fresh Game console through text commands to check the phantasm stick: placing mud
 * sigils and capping them, a sigil turning into a decoy, how mobs treat that decoy, how it is
 * drawn, and the sneak-use teleport. Each test builds its own Game in g, and the helpers r, w,
 * sigils, decoy, tex and mob all read that shared field, so a test must assign g before calling
 * any of them. Assertions mix the console's printed replies with direct reads of the live server
 * and client objects it exposes.
 */
package com.obranor.phantasmstick;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.obranor.phantasmstick.content.AggroDecoyTargetGoal;
import com.obranor.phantasmstick.content.DecoyEntity;
import com.obranor.phantasmstick.util.SigilTracker;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;
import standin.Game;

class PhantasmStickTest {
    Game g;

    /**
     * Runs each command in order on g and joins the replies with a newline after each, so contains
     * and regex checks can match text spanning several commands.
     */
    String r(String... ls) {
        String s = "";
        for (String l : ls) s += g.run(l) + "\n";
        return s;
    }

    /**
     * Shared setup: a new game whose player holds the stick and has used it on the block at 3 63
     * 0, which puts a sigil at 3 64 0 as the first test shows.
     */
    void sigil() {
        g = new Game();
        r("give ixvarel:phantasm_stick", "useon 3 63 0 up");
    }

    net.minecraft.server.level.ServerLevel w() { return g.player().m_284548_(); }

    /**
     * The tests expect this list oldest first: after the cap is reached, the first entry is the
     * earliest placement still standing.
     */
    List<BlockPos> sigils() { return SigilTracker.load(g.player(), w()); }

    /**
     * Optional.get throws NoSuchElementException when no decoy exists, so call this only after a
     * sigil has fired.
     */
    DecoyEntity decoy() {
        return (DecoyEntity) w().allEntities().stream().filter(DecoyEntity.class::isInstance).findFirst().get();
    }

    String tex(int id) { return Minecraft.m_91087_().lastFrame().textures.get(id); }

    /**
     * The console ends its spawn reply with the new entity's id; the regex drops everything up to
     * the last space to get it.
     */
    Mob mob(String type, String pos) {
        String s = g.run("spawn " + type + " " + pos);
        return (Mob) w().m_6815_(Integer.parseInt(s.replaceAll(".* ", "")));
    }

    @Test
    void placesSigilsCappedAtTenPruned() {
        g = new Game();
        String out = r("give ixvarel:phantasm_stick", "look -90 0", "useon 3 63 0 up", "block 3 64 0", "status");
        assertTrue(out.contains("sound minecraft:block.slime_block.place at 3.50 64.50 0.50"));
        assertTrue(out.contains("[facing=east]") && out.contains("cooldown 60"));
        assertEquals(List.of(new BlockPos(3, 64, 0)), sigils());
        // A second use straight away falls inside the 60-tick cooldown, so nothing is placed at 4
        // 64 0.
        assertTrue(r("useon 4 63 0 up", "block 4 64 0").contains("air"));
        // Waiting 60 ticks before each use clears the cooldown; ten more sigils make eleven, so
        // the oldest at 3 64 0 is removed to keep ten.
        for (int i = 1; i <= 10; i++) r("tick 60", "useon " + i + " 63 5 up");
        assertTrue(g.run("block 3 64 0").contains("air"));
        assertEquals(10, sigils().size());
        assertEquals(new BlockPos(1, 64, 5), sigils().get(0));
        // Two of the ten sigil blocks are removed by hand, leaving eight; after one more placement
        // the list holds nine, starting at 3 64 5, so entries whose block is gone are dropped
        // instead of counting toward the cap.
        r("setblock 1 64 5 air", "setblock 2 64 5 air", "tick 60", "useon 0 63 9 up");
        assertEquals(9, sigils().size());
        assertEquals(new BlockPos(3, 64, 5), sigils().get(0));
    }

    @Test
    void triggersDecoyThenClears() {
        sigil();
        // The zombie stands 2.5 blocks from the sigil at 3 64 0 and sets it off on the very next
        // tick.
        Mob z = mob("zombie", "3.5 64 2.5");
        String out = r("tick 1");
        assertTrue(out.contains("message: Mud Sigil triggered at 3, 64, 0 by entity.minecraft.zombie\nsound "));
        DecoyEntity d = decoy();
        // The decoy must record the placing player as its owner, by both UUID and name.
        assertTrue(d.getOwnerUUID().get().equals(g.player().m_20148_()) && d.getOwnerName().equals("Dev") && Math.abs(d.m_146908_()) < 45);
        assertTrue(g.run("status " + d.m_19879_()).matches("(?s).*pos 3.50 64.00 0.50.*mainhand ixvarel:phantasm_stick.*"));
        // as after a reload, the saved target id names an entity that is not living
        z.m_146870_();
        // A remnant far away takes over the zombie's old id, so the id the decoy holds now
        // resolves to that entity; after 100 ticks the decoy must still be gone, along with its
        // sigil block and its tracker entry.
        w().m_6815_(Integer.parseInt(g.run("spawn ixvarel:remnant 20 64 20").replaceAll(".* ", ""))).setId(z.m_19879_());
        r("tick 100");
        assertTrue(d.m_213877_() && g.run("block 3 64 0").contains("air") && sigils().isEmpty());
    }

    @Test
    void triggerConditions() {
        g = new Game();
        // One sigil on the ground at 0 64 0 and one on a stone block raised to 3 64 0, which sits
        // at 3 65 0.
        r("give ixvarel:phantasm_stick", "useon 0 63 0 up", "setblock 3 64 0 stone", "tick 60", "useon 3 64 0 up");
        // Armor stands next to either sigil never set it off.
        assertFalse(r("spawn armor_stand 3.5 64 1.5", "spawn armor_stand 0.5 64 4", "tick 2").contains("message"));
        // A second player beside the ground sigil does not trigger it while sneaking; once
        // sneaking stops, it fires on the next tick and the message names that player.
        ServerPlayer bob = new ServerPlayer(g.server(), w(), new GameProfile(UUID.randomUUID(), "Bob"));
        bob.m_6021_(0.5, 64, 2);
        bob.setShiftKeyDown(true);
        w().addNewPlayer(bob);
        assertFalse(g.run("tick 2").contains("message"));
        bob.setShiftKeyDown(false);
        assertTrue(g.run("tick 1").contains("triggered at 0, 64, 0 by Bob"));
    }

    @Test
    void decoyStaysAndDrawsOwnerSkin() {
        sigil();
        // After the armor stand triggers the sigil, the block under it at 3 63 0 is removed.
        r("spawn armor_stand 3.5 64 1.5", "tick 1", "setblock 3 63 0 air");
        DecoyEntity d = decoy();
        int id = d.m_19879_();
        mob("zombie", "3.5 64 0.5");
        // Despite the lost support, the hurt command, an attack and a zombie beside it, the decoy
        // keeps its spot and full 20.00 health.
        assertTrue(r("hurt " + id + " 10", "attack " + id, "tick 5", "status " + id).contains("pos 3.50 64.00 0.50 health 20.00"));
        var mc = Minecraft.m_91087_();
        assertEquals("DecoyRenderer", mc.lastFrame().drawn.get(id));
        assertEquals(mc.f_91074_.m_108560_().toString(), tex(id));
        // Registering a skin for the owner changes the decoy's texture on the next frame to a
        // location built from the URL's last segment, here s1.
        mc.m_91109_().registerKnown(g.player().m_20148_(), MinecraftProfileTexture.Type.SKIN, new MinecraftProfileTexture("x/s1", Map.of()));
        g.run("tick 1");
        assertEquals("minecraft:skins/s1", tex(id));
        UUID u = UUID.randomUUID();
        // With an owner whose skin is unknown, the texture falls back to DefaultPlayerSkin's
        // choice for that UUID.
        d.setOwner(u, "Ghost");
        g.run("tick 1");
        assertEquals(DefaultPlayerSkin.m_118627_(u).toString(), tex(id));
    }

    @Test
    void mobsChaseDecoyUntilHit() {
        sigil();
        r("spawn armor_stand 3.5 64 1.5", "tick 1");
        DecoyEntity d = decoy();
        Mob a = mob("zombie", "6 64 6"), b = mob("zombie", "6 64 -6"), p = mob("pig", "8 64 0"), q = mob("pig", "8 64 2"),
                c = mob("creeper", "6 64 3"), f = mob("zombie", "3.5 64 45");
        // q starts out set on the player, so the later check shows the decoy can replace an
        // existing choice.
        q.m_6710_(g.player());
        // Raises the decoy's aggro salt until b is the only mob left out of shouldAttractMob, so
        // the outcome does not hinge on the random UUIDs drawn for this run.
        while (d.shouldAttractMob(b.m_20148_()) || !List.of(a, p, q, c, f).stream().allMatch(m -> d.shouldAttractMob(m.m_20148_())))
            d.setAggroSalt(d.getAggroSalt() + 1);
        r("tick 2");
        // Being attracted is not enough on its own: p ends with null, and the creeper c and the
        // zombie f placed 45 blocks away never point at the decoy.
        assertTrue(a.m_5448_() == d && b.m_5448_() == g.player() && p.m_5448_() == null && q.m_5448_() == d);
        assertTrue(c.m_5448_() != d && f.m_5448_() != d);
        assertTrue(c.f_21346_.m_148105_().stream().noneMatch(w -> w.m_26015_() instanceof AggroDecoyTargetGoal));
        // reload rebuilds mob a under a new id, read from the last word of the reply; a2 must
        // still point at the decoy, so the choice survives being loaded again.
        Mob a2 = (Mob) w().m_6815_(Integer.parseInt(g.run("reload " + a.m_19879_()).replaceAll(".* ", "")));
        r("tick 2");
        assertSame(d, a2.m_5448_(), "loaded again, it still takes the decoy");
        // Once the player attacks it, a2 points back at the player.
        r("attack " + a2.m_19879_(), "tick 5");
        assertSame(g.player(), a2.m_5448_());
    }

    @Test
    void teleportsWithInvulnerabilityAndOneBonusHit() {
        sigil();
        // A second sigil at 3 64 8 is placed first, then the armor stand fires the one at 3 64 0
        // and the player starts sneaking.
        r("tick 60", "useon 3 63 8 up", "spawn armor_stand 3.5 64 1.5", "tick 60", "sneak on");
        DecoyEntity d = decoy();
        // Sneak-use with a decoy out moves the player onto it; the decoy and its sigil go and only
        // the far sigil remains tracked.
        assertTrue(g.run("use").contains("sound minecraft:entity.enderman.teleport at 3.50 64.50 0.50"));
        assertTrue(d.m_213877_() && g.run("block 3 64 0").contains("air") && r("status").contains("pos 3.50 64.00 0.50"));
        assertEquals(List.of(new BlockPos(3, 64, 8)), sigils());
        String h = "hurt " + g.player().m_19879_() + " 5";
        // Two 5-point hits 39 ticks apart: the second prints no effect, so the protection lasts
        // past tick 39; one tick later a hit takes the player from 20 to 15.
        assertTrue(r(h, "tick 39", h).matches("(?s).*effect.*ticked 39\nhurt \\d+ \\(no effect.*"));
        assertTrue(r("tick 1", h).contains("health 15.00"));
        String hit = "attack " + mob("pig", "4 64 2").m_19879_();
        // With 10 ticks between them, the first pig hit leaves 8.50 and the second takes only 1
        // more, to 7.50, so the bonus applies to a single hit.
        assertTrue(r(hit, "tick 10", hit).matches("(?s).*health 8.50.*health 7.50\n"));
        // The decoy was used up by the teleport, so plain use no longer teleports.
        assertFalse(g.run("use").contains("teleport"));
        r("spawn armor_stand 3.5 64 9.5", "tick 1", "use", "tick 100");
        assertTrue(g.run(hit).contains("health 6.50"));
    }

    @Test
    void tooltipAndTab() {
        g = new Game();
        // The tooltip must carry the gold ability line, and the tab lists the stick next to the
        // mud sigil.
        assertTrue(r("give ixvarel:phantasm_stick", "tooltip", "tab").matches("(?s).*\\[GOLD] ABILITY: Right click a block to "
                + "create a mud sigil \\(3s cooldown\\)\\..*ixvarel:phantasm_stick, ixvarel:mud_sigil.*"));
    }
}
