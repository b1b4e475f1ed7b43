/*
 * Checks that saved locations and portals survive the restart command, and that
 * PortalGunState.fromNbt fills defaults for keys an NBT compound lacks. The first two tests change
 * state with send lines and restart. They then assert on the reopened terminal's drawn text, on a
 * walk through a portal, and on Game.data. The last test builds the NBT by hand and reads it
 * directly.
 */
package com.jaltenix.portalgun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaltenix.portalgun.state.PlayerData;
import com.jaltenix.portalgun.state.PortalGunState;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SaveTest {
    @BeforeEach
    void fresh() {
        Game.fresh();
    }

    @Test
    void savesAndPortalsSurviveARestart() {
        Game.play("send 1 0 minecraft:overworld 10 64 0 home", "send 1 0 minecraft:the_nether 5 70 5 base",
                "send 3 1 minecraft:the_nether 5 70 5", "send 3 0 minecraft:overworld 0.5 65.55 7.25", "tick", "restart");
        // After the restart the terminal draws both saves and both portals by block coordinates (0
        // 65 7 and 5 70 5), and shows Next: B.
        String shot = Game.play("sneak on", "use", "tick", "shot target/restart.png");
        assertTrue(shot.contains(" home\n") && shot.contains(" base\n") && shot.contains(" Saved 2/40\n"), shot);
        assertTrue(shot.contains(" 0 65 7\n") && shot.contains(" 5 70 5\n") && shot.contains(" Next: B\n"));
        String walk = Game.play("key 256", "sneak off", "tick 20", "pos 0.5 64 7.25", "tick");
        // B in the nether at 5 70 5 gives an exit at 70 - 1.45 = 68.55 and 5 - 1.35 = 3.65, the
        // same offsets FireTest sees.
        assertTrue(walk.contains("teleport minecraft:the_nether 5.00 68.55 3.65\n"), walk);
    }

    @Test
    void deletesRenamesAndClearsStayAfterARestart() {
        Game.play("send 1 0 minecraft:overworld 10 64 0 home", "send 1 0 minecraft:overworld 20 64 0 work",
                "send 3 0 minecraft:overworld 0.5 65.55 7.25", "tick", "restart");
        // These sends leave one save renamed office, no portal A and next back at 0. The second
        // restart checks that this changed state, not the earlier one, is what comes back.
        Game.play("send 2 0 x 0 0 0", "send 6 0 x 0 0 0 office", "send 4 2 x 0 0 0", "tick", "restart");
        PlayerData d = Game.data();
        assertEquals(1, d.saves.size());
        assertEquals("office", d.saves.get(0).name);
        assertNull(d.a);
        assertEquals(0, d.next);
        // No PortalEntity may remain in this world, so the cleared portal's entity must not be
        // restored either.
        assertTrue(Game.server().method_3847(net.minecraft.class_1937.field_25179).entities.stream()
                .noneMatch(e -> e instanceof com.jaltenix.portalgun.entity.PortalEntity));
    }

    @Test
    void missingKeysReadBackAsTheCodeSays() {
        UUID id = UUID.randomUUID();
        class_2487 player = new class_2487();
        player.method_25927("player", id);
        player.method_10566("a", new class_2487());
        class_2499 saves = new class_2499();
        saves.add(new class_2487());
        player.method_10566("saves", saves);
        class_2499 players = new class_2499();
        players.add(player);
        players.add(new class_2487());
        class_2487 nbt = new class_2487();
        nbt.method_10566("players", players);

        // The hand-built NBT has two player entries: one has no player id, and the other has an
        // empty a compound and one empty save. Whatever defaults fromNbt uses for absent keys must
        // match the asserts below.
        PortalGunState st = PortalGunState.fromNbt(nbt);
        assertEquals(1, st.players.size(), "an entry with no player is dropped");
        PlayerData d = st.players.get(id);
        assertEquals("minecraft:overworld", d.a.dim);
        assertNull(d.a.uuid);
        assertNull(d.b);
        assertEquals(0, d.next);
        assertEquals("?", d.saves.get(0).name);
        assertEquals("minecraft:overworld", d.saves.get(0).dim);
    }
}
