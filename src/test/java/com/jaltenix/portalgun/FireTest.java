/*
 * Checks how the portal gun fires, places, links and times its portals. Each test replays typed
 * command lines through Game and matches the exact text the game prints: spawn positions, sounds,
 * teleports and action-bar messages. Game.fresh gives a new world before each test, so every wall
 * a shot needs is built with fill. The player starts at 0.5 64 0.5, where the failed shot's click
 * sound plays. Game.data reads the player's portal state directly, so tests can check the next
 * slot and the portal ids as well as the printed output.
 */
package com.jaltenix.portalgun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FireTest {
    /** Walls north and south of the start; A goes on the north one, B on the south one. */
    private static final String[] TWO_PORTALS = {"fill -3 64 8 3 70 8 stone", "fill -3 64 -8 3 70 -8 stone",
            "look 0 0", "use", "tick 8", "look 180 0", "use", "tick 20"};

    @BeforeEach
    void fresh() {
        Game.fresh();
    }

    @Test
    void firingOpensAThenBThenAAgain() {
        // The wall block at z 8 spans 8 to 9, so A sits 0.75 in front of its face at z 7.25. Its
        // height 65.55 is the floor at 64 plus 1.55.
        String a = Game.play("fill -3 64 8 3 70 8 stone", "look 0 0", "use");
        assertTrue(a.contains(" in minecraft:overworld at 0.50 65.55 7.25\n"), a);
        assertTrue(a.contains("sound portalgun:portal_open at 0.50 65.55 7.25\nsound portalgun:gun_charge at 0.50 65.55 7.25\n"));
        assertTrue(a.endsWith("[actionbar] Portal A opened\n"));
        // The player looked at yaw 0 and the portal stores -180, so A faces back toward the
        // shooter.
        assertEquals(-180.0f, Game.data().a.yaw);

        // The next part waits 8 ticks because the shot cooldown is still on after 7, as
        // cooldownsAfterAShotAndAfterTheScreen shows.
        assertEquals("", Game.play("use"), "a shot during the cooldown does nothing");

        String b = Game.play("tick 8", "fill -3 64 -8 3 70 -8 stone", "look 180 0", "use");
        assertTrue(b.contains(" at 0.50 65.55 -6.25\n") && b.endsWith("[actionbar] Portal B opened\n"), b);

        // This is read before the third shot, because that shot removes the entity with this id.
        String oldA = "remove portalgun:portal " + Game.data().a.uuid + "\n";
        String again = Game.play("tick 8", "look 0 0", "use");
        assertTrue(again.contains(oldA), again);
        assertTrue(again.endsWith("[actionbar] Portal A opened\n"));
    }

    @Test
    void noRoomSaysSoAndKeepsTheSlot() {
        String out = Game.play("fill -2 64 -2 2 75 2 stone", "fill 0 64 0 0 65 0 air", "use");
        assertEquals("[actionbar] No space for a portal there\nsound portalgun:ui_click at 0.50 64.00 0.50\n", out);
        // The failed shot leaves next at 0, so the later shot still opens A rather than B.
        assertEquals(0, Game.data().next);
        out = Game.play("tick 8", "fill -2 64 -2 2 75 2 air", "fill -3 64 8 3 70 8 stone", "use");
        assertTrue(out.endsWith("[actionbar] Portal A opened\n"), out);
    }

    @Test
    void clickingTheFloorFiresOnce() {
        String out = Game.play("look 0 60", "use");
        // A single use prints exactly one spawn line, and next moves from 0 to 1.
        assertEquals(1, out.lines().filter(l -> l.startsWith("spawn ")).count(), out);
        assertEquals(1, Game.data().next);
    }

    @Test
    void portalsSettleOnTheFloorBelowTheHit() {
        // The hit is high on the wall (y 69.5), the portal still sits 1.55 above the floor.
        String out = Game.play("fill -3 64 8 3 75 8 stone", "look 0 -30", "use");
        assertTrue(out.contains(" at 0.50 65.55 7.25\n"), out);
        // Over a pit deeper than six blocks there is no floor: the search starts 1.55 above the hit block.
        out = Game.play("tick 8", "fill -3 50 1 3 63 12 air", "fill -3 50 12 3 75 12 stone", "look 0 20", "use");
        assertTrue(out.contains(" at 0.50 62.55 11.25\n"), out);
    }

    @Test
    void walkingIntoAComesOutInFrontOfB() {
        Game.play(TWO_PORTALS);
        String out = Game.play("pos 0.5 64 7.25", "tick");
        // B is at z -6.25. The exit is 1.35 further out at -4.90 and 1.45 below the portal centre
        // (65.55 - 1.45 = 64.10).
        assertTrue(out.contains("teleport minecraft:overworld 0.50 64.10 -4.90\n"), out);
        assertTrue(out.contains("sound portalgun:portal_teleport at 0.50 64.10 -4.90\n"));
        assertTrue(Game.play("status").contains("yaw 0.00"), "faces the way B faces");
        // The way back needs 40 ticks after the last teleport: these 39 do nothing, and the 40th
        // sends the player to 7.25 - 1.35 = 5.90 in front of A.
        assertFalse(Game.play("pos 0.5 64 -6.25", "tick 39").contains("teleport"), "no way back within 40 ticks");
        assertTrue(Game.play("tick").contains("teleport minecraft:overworld 0.50 64.10 5.90\n"));
    }

    @Test
    void oneOpenPortalLeadsNowhere() {
        Game.play("fill -3 64 8 3 70 8 stone", "look 0 0", "use", "tick 20");
        // With only A open, 21 ticks pass with no teleport, so a lone portal has no exit.
        assertFalse(Game.play("pos 0.5 64 7.25", "tick 21").contains("teleport"));
    }

    @Test
    void refiringAMovesTheWay() {
        Game.play(TWO_PORTALS);
        // A wall at x 8 and yaw -90 put the new A at x 7.25. The old spot at z 7.25 must stop
        // teleporting, while B still leads out at the same point.
        String out = Game.play("fill 8 64 -3 8 70 3 stone", "pos 0.5 64 0.5", "look -90 0", "use", "tick 20");
        assertTrue(out.contains("remove portalgun:portal"), out);
        assertFalse(Game.play("pos 0.5 64 7.25", "tick").contains("teleport"), "the old A is gone");
        assertTrue(Game.play("pos 7.25 64 0.5", "tick").contains("teleport minecraft:overworld 0.50 64.10 -4.90\n"));
    }

    @Test
    void openPortalsHum() {
        String out = Game.play("fill -3 64 8 3 70 8 stone", "look 0 0", "use", "tick 150");
        // Exactly three hums play at A's position in 150 ticks, so changing the ambient interval
        // changes this count.
        assertEquals(3, out.lines().filter("sound portalgun:portal_ambient at 0.50 65.55 7.25"::equals).count(), out);
    }

    @Test
    void cooldownsAfterAShotAndAfterTheScreen() {
        // A shot starts an 8-tick cooldown: it is still on after 7 ticks and off after the 8th.
        Game.play("use");
        assertTrue(Game.play("tick 7", "status").endsWith("cooldown true\n"));
        assertTrue(Game.play("tick", "status").endsWith("cooldown false\n"));
        // Opening the terminal with sneak starts a shorter cooldown of 5 ticks.
        Game.play("sneak on", "use");
        assertTrue(Game.play("tick 4", "status").endsWith("cooldown true\n"));
        assertTrue(Game.play("tick", "status").endsWith("cooldown false\n"));
    }
}
