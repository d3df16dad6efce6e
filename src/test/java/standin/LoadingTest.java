/*
 * Starts one Game and checks that the tab lists all thirteen mod items in this order, that give,
 * status and spawn work, and that an unknown item or command prints an error while quit answers
 * bye.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The mod loads through the start as Forge would load it, and the console takes a player's actions. */
class LoadingTest {
    @Test
    void loadsTheModAndTakesActions() {
        Game game = new Game();
        String tab = game.run("tab");
        assertTrue(tab.contains("ixvarel:killer_items \"Killer Items\": ixvarel:pellara_tonic, ixvarel:pellara_antidote, "
                + "ixvarel:carters_spark, ixvarel:deranged_dagger, ixvarel:fazbears_fright, "
                + "ixvarel:fazbears_fright_outline, ixvarel:night_shroud, ixvarel:nightmare_glove, "
                + "ixvarel:netheritemare_glove, ixvarel:phantasm_stick, ixvarel:mud_sigil, "
                + "ixvarel:quantum_instantiation, ixvarel:malthinkers_skull"), tab);

        game.run("give ixvarel:carters_spark");
        assertTrue(game.run("status").contains("mainhand ixvarel:carters_spark"));

        String spawned = game.run("spawn minecraft:zombie 3 64 0");
        // The new entity's id is the last word of the spawn reply; a fresh zombie shows its full
        // 20 of 20 health.
        String id = spawned.substring(spawned.lastIndexOf(' ') + 1);
        assertTrue(game.run("status " + id).contains("health 20.00/20.00"));

        assertTrue(game.run("give ixvarel:nothing").startsWith("error:"));
        assertTrue(game.run("fly away").startsWith("error:"));
        assertEquals("bye", game.run("quit"));
    }
}
