/*
 * Tests the night shroud knife through Game commands: its item stats, use toggling the shroud, the
 * slowdown, cooldown when the shroud ends, mobs beyond 8 blocks dropping the player, a gaze that
 * glows and then exposes a target, and hiding shrouded entities on the client. Each test builds
 * its own Game, while the client instance and the mod's shroud record span tests, so the
 * @AfterEach step clears the shroud. The frame() report and ClientShroud show what the client
 * learned after each tick.
 */
package com.example.nightshroud;

import static org.junit.jupiter.api.Assertions.*;

import com.example.nightshroud.network.ClientShroud;
import net.minecraft.client.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.*;
import standin.Game;

/** The shroud knife's jobs, run from the start. */
class NightShroudTest {
    static final String KNIFE = "give ixvarel:night_shroud";
    /**
     * A new Game per test; the client from Minecraft.getInstance() is shared by all tests.
     */
    final Game game = new Game();
    final Minecraft mc = Minecraft.getInstance();

    /** The mod remembers the player's shroud across worlds: end each world unshrouded. */
    @AfterEach
    void end() {
        game.player().m_21195_(ModEffects.NIGHT_SHROUD.get());
        // The tick lets the removal take effect before the next test starts a new Game.
        game.run("tick");
    }

    String run(String... lines) {
        String out = "";
        for (String l : lines) out += game.run(l) + "\n";
        return out;
    }

    int spawn(String type, double x, double z) {
        String s = game.run("spawn minecraft:" + type + " " + x + " 64 " + z);
        return Integer.parseInt(s.substring(s.lastIndexOf(' ') + 1));
    }

    /** A zombie standing still that targets the player. */
    Mob hunter(double x, double z) {
        Mob m = (Mob) game.player().m_9236_().m_6815_(spawn("zombie", x, z));
        m.m_21557_(true);
        m.m_6710_(game.player());
        return m;
    }

    int me() { return game.player().m_19879_(); }

    int cooldown() { return game.player().m_36335_().remaining(ModItems.NIGHT_SHROUD.get()); }

    FrameReport frame() { return mc.lastFrame(); }

    @Test
    void knifeIsAnIronSwordWithDiamondDurability() {
        // Attack damage reads 7.00 in status while the knife's own modifier is 6.0, so the base of
        // 1 plus the modifier gives the total.
        assertTrue(run(KNIFE, "tick", "status").contains("attack_damage 7.00 attack_speed 2.00"));
        ItemStack knife = game.player().m_21205_();
        assertEquals(1, knife.getMaxStackSize());
        // The durability is 1561 and the stack size is 1.
        assertEquals(1561, knife.getMaxDamage());
        assertEquals(6.0, knife.getAttributeModifiers(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).iterator().next().getAmount());
    }

    @Test
    void useTogglesTheShroudOnTheServer() {
        assertTrue(run(KNIFE, "use", "status").contains("effects [ixvarel:night_shroud amp 0 dur 1200]"));
        // The client player's effect list stays empty while the server holds the shroud.
        assertTrue(mc.f_91074_.m_21220_().isEmpty());
        assertTrue(run("use", "status").contains("effects []"));
    }

    @Test
    void shroudSlowsByTwoThirds() {
        run(KNIFE, "use");
        // Speed is the base 0.1 reduced by 0.6666 of itself, about 0.0333.
        assertEquals(0.1 * (1 - 0.6666), game.player().m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
    }

    @Test
    void shroudEndingPutsTheKnifeOnCooldown() {
        // The shroud is ended by a second use 5 ticks in, and the cooldown of 400 shows on the
        // next tick.
        run(KNIFE, "use", "tick 5", "use", "tick");
        assertEquals(400, cooldown());
        assertTrue(run("use", "status").contains("effects []"));
        // A 3-tick shroud given by command leaves the cooldown at 0 after 2 ticks; expiry on the
        // third tick then sets the same 400.
        run("tick 400", "effect " + me() + " ixvarel:night_shroud 3", "tick 2");
        assertEquals(0, cooldown());
        run("tick");
        assertEquals(400, cooldown());
    }

    @Test
    void shroudMakesFarMobsDropThePlayer() {
        var level = game.player().m_9236_();
        // far stands 20 blocks away and near stands 5; both take the player as target within the 5
        // ticks before the shroud.
        Mob far = (Mob) level.m_6815_(spawn("zombie", 20.5, 0.5)), near = (Mob) level.m_6815_(spawn("zombie", 5.5, 0.5));
        run(KNIFE, "tick 5");
        assertSame(game.player(), far.m_5448_());
        run("use", "tick");
        assertSame(game.player(), near.m_5448_());
        assertNull(far.m_5448_());
    }

    @Test
    void gazeGlowsThenExposesAndSpendsTheShroud() {
        int pig = spawn("pig", 10.5, 0.5);
        run("look -90 0", KNIFE, "use", "tick");
        // The gazed pig's glow lasts 10 ticks and is kept topped up while the gaze holds.
        assertTrue(run("status " + pig).contains("effects [minecraft:glowing amp 0 dur 10]"));
        assertFalse(run("tick 59", "status " + pig).contains("exposed"));
        // The exposure fires on the 61st tick of gazing, with a sound at the pig's position.
        assertTrue(run("tick").contains("sound minecraft:sound.f_11897_ at 10.50 64.00 0.50"));
        assertTrue(run("status " + pig).contains("ixvarel:exposed amp 0 dur 600"));
        // Exposing spends the shroud: the effects are gone, speed is back to 0.10, and the usual
        // 400 cooldown follows.
        assertTrue(run("tick", "status").contains("effects [] speed 0.10"));
        assertEquals(400, cooldown());
    }

    @Test
    void exposedAddsFifteenToTheNextDamageAndEnds() {
        int other = spawn("player", 3.5, 0.5);
        run("effect " + other + " ixvarel:exposed 600");
        // A 1-damage hurt becomes 16, taking the other player from 20 to 4, and the exposed effect
        // is used up by that hit.
        assertTrue(run("hurt " + other + " 1").contains("health 4.00"));
        assertFalse(run("status " + other).contains("exposed"));
    }

    @Test
    void clientsLearnWhoIsShrouded() {
        run(KNIFE, "use");
        assertTrue(ClientShroud.isShrouded(me()));
        run("use");
        assertFalse(ClientShroud.isShrouded(me()));
        run("effect " + me() + " ixvarel:night_shroud 3");
        assertTrue(ClientShroud.isShrouded(me()));
        run("tick 3");
        assertFalse(ClientShroud.isShrouded(me()), "expiry");
        int pig = spawn("pig", 0.5, 100.5);
        run("tick", "effect " + pig + " ixvarel:night_shroud 600");
        // A shroud on a pig 100 blocks away reaches the client only once the player is within 50.5
        // blocks of it.
        assertFalse(ClientShroud.isShrouded(pig));
        run("tp 0.5 64 50", "tick");
        assertTrue(ClientShroud.isShrouded(pig));
    }

    @Test
    void frameHidesFarShroudedEntitiesButNotTheLocalPlayer() {
        int other = spawn("player", 0.5, 20.5), pig = spawn("pig", 0.5, -20.5);
        run("effect " + other + " ixvarel:night_shroud 600", "effect " + pig + " ixvarel:night_shroud 600",
                KNIFE, "use");
        // The camera is third person only during the tick that builds the frame, so the local
        // player's own drawing is tested; it is reset before the asserts.
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        run("tick");
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        assertTrue(frame().isHidden(other) && frame().isHidden(pig) && frame().isDrawn(me()), frame().toLine());
        assertFalse(frame().tagsShown.contains(other));
        // At z 13 the other player is 7.5 blocks away, inside 8, so it and its name tag are drawn.
        run("tp 0.5 64 13", "tick");
        assertTrue(frame().isDrawn(other) && frame().tagsShown.contains(other), frame().toLine());
    }

    @Test
    void eightBlockRule() {
        Mob edge = hunter(8.5, 0.5), out = hunter(0.5, 50.5);
        int other = spawn("player", 0.5, 8.5);
        run(KNIFE, "use", "effect " + other + " ixvarel:night_shroud 600", "tick");
        // A hunter exactly 8 blocks away keeps its target.
        assertSame(game.player(), edge.m_5448_(), "8 blocks keeps");
        assertSame(game.player(), out.m_5448_(), "beyond 48 left alone");
        assertTrue(frame().isDrawn(other) && frame().tagsShown.contains(other), frame().toLine());
        // The move to z -0.5 puts the other player 9 blocks away, so it is hidden, and a name-tag
        // event posted for it is denied.
        run("tp 0.5 64 -0.5", "tick");
        assertTrue(frame().isHidden(other), frame().toLine());
        RenderNameTagEvent tag = new RenderNameTagEvent(mc.clientCopy(other), null, null, null, null, 0, 1);
        MinecraftForge.EVENT_BUS.post(tag);
        assertEquals(Event.Result.DENY, tag.getResult());
    }

    @Test
    void gazeCountRestartsOnANewTarget() {
        int a = spawn("pig", 10.5, 0.5), b = spawn("pig", -9.5, 0.5);
        // 30 ticks on a and then 60 on b, with no exposure, shows that changing targets restarts
        // the count.
        run(KNIFE, "look -90 0", "use", "tick 30", "look 90 0", "tick 60");
        assertFalse(run("status " + a, "status " + b).contains("exposed"));
        // One more tick makes 61 on b, the same count that exposed the pig in the earlier gaze
        // test.
        assertTrue(run("tick", "status " + b).contains("ixvarel:exposed"));
        assertTrue(run("tick 10", "status " + a).contains("effects []"), "glow fades");
    }
}
