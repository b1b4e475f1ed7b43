/*
 * Drives the sneak-opened terminal with clicks, key presses and typing at fixed pixel positions.
 * It reads back the drawn text lines and the PNG that the shot command writes. Click positions
 * match where the buttons and fields are drawn, so moving a widget breaks these coordinates. Many
 * tests set up saves and portals with send lines instead of the screen, and a tick follows before
 * results are checked.
 */
package com.jaltenix.portalgun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaltenix.portalgun.net.GuiState;
import com.jaltenix.portalgun.state.SavedLocation;

import java.io.File;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScreenTest {
    /**
     * Sneaking turns use into opening the terminal, which is reported as screen PortalGunScreen.
     */
    static final String OPEN = "sneak on\nuse\ntick";

    @BeforeEach
    void fresh() {
        Game.fresh();
    }

    /**
     * Splits on newlines so a whole script, OPEN included, fits in one string.
     */
    static String play(String lines) {
        return Game.play(lines.split("\n"));
    }

    /** Clears the field whose row is at y (X 58, Y 76, Z 94, name 132) and types v. */
    static void put(int y, String v) {
        Game.play("click 110 " + y);
        for (int i = 0; i < 8; i++) Game.play("key 259");
        Game.play("type " + v);
    }

    /**
     * Writes the screenshot to target/screen-test.png and returns the printed draw lines, which
     * the asserts search as text.
     */
    static String shot() {
        return play("shot target/screen-test.png");
    }

    @Test
    void openShowsFieldsSavesPortalsAndTheDrawnTerminal() throws Exception {
        // The player stands at 2.5 64 -1.5, and the X, Y and Z fields start from that position.
        // The save is in the nether, B is in the overworld, and A stays none.
        play("send 1 0 minecraft:the_nether 5 70 -3 base\nsend 3 1 minecraft:overworld 20 70 20\ntick\npos 2.5 64 -1.5");
        String out = play(OPEN);
        assertTrue(out.contains("sound portalgun:ui_open at 2.50 64.00 -1.50\n"), out);
        assertTrue(out.contains("screen PortalGunScreen\n"));
        out = shot();
        for (String s : new String[] {"text 81 20 Portal Gun Terminal", "text 79 40 Target", "text 85 56 X",
                "text 79 118 Name", "text 219 40 Saved 1/40", "text 105 54 2.5", "text 105 72 64.0",
                "text 105 90 -1.5", "text 224 52 base", "text 224 60 5 70 -3", "NETHER", "text 89 209 A",
                "text 103 209 none", "text 103 220 20 70 20", "text 303 214 Next: A", "Dim: Overworld",
                "text 129 151 Teleport", "Save", "Here", "Portal A", "Portal B", "Load", "Delete",
                "Clear portals", "text 336 20 X"})
            assertTrue(out.contains(s + "\n"), s + " in\n" + out);
        // Reads back the PNG written by shot(). Masking with 0xFFFFFF drops alpha, so only the RGB
        // colour is compared.
        var img = ImageIO.read(new File("target/screen-test.png"));
        assertEquals(0x5CF08A, img.getRGB(100, 146) & 0xFFFFFF); // Teleport outline
        assertEquals(0x2E8F52, img.getRGB(230, 49) & 0xFFFFFF); // list frame
        // The test resources' rm_teleport.png is opaque only in its lower-right quarter: the whole
        // icon, scaled to 12px, shows it there.
        assertEquals(0xFF00FF, img.getRGB(92, 158) & 0xFFFFFF);
    }

    @Test
    void teleportByButtonAndEnterWithFallbacksAndUnknownDimension() {
        play(OPEN);
        put(58, "12");
        // click 140 112 moves the dimension from Overworld to The Nether, and click 140 154
        // presses Teleport. The screen closes at once, but the teleport shows only on the next
        // tick. Y and Z still hold the start position's 64 and 0.5.
        String out = play("click 140 112\nclick 140 154");
        assertTrue(out.endsWith("screen none\n"), out);
        assertTrue(play("tick").contains("teleport minecraft:the_nether 12.00 64.00 0.50\n"));
        // The letters added to X, Y and Z make all three unreadable. key 257 in the name field
        // does nothing, while in X it teleports to the fallbacks 0, 64 and 0 in the nether, where
        // the player now is.
        play("pos 12 80 0.5\ntick 5\n" + OPEN + "\nclick 110 58\ntype a\nclick 110 76\ntype b\nclick 110 94\ntype c");
        assertFalse(play("click 90 132\nkey 257").contains("screen"));
        out = play("click 110 58\nkey 257\ntick");
        assertTrue(out.contains("screen none\n") && out.contains("teleport minecraft:the_nether 0.00 64.00 0.00\n"), out);
        // An unknown dimension id gets a chat message.
        assertTrue(play("send 0 0 foo:bar 1 70 1\ntick").contains("[chat] Unknown dimension\n"));
    }

    @Test
    void saveNamedAndBlankUpdatesTheListAndStopsAtForty() {
        play("pos 10 64 0\ntick\n" + OPEN);
        put(132, "home");
        // The name field is emptied after a save, so the second press saves with a blank name,
        // giving 2/40.
        play("click 100 175\ntick\nclick 100 175\ntick");
        String out = shot();
        assertTrue(out.contains("text 84 128 \n") && out.contains("Saved 2/40\n"), out);
        assertTrue(out.contains("text 224 52 home\n") && out.contains("text 224 70 10 64 0\n"), out);
        // 38 more saves make 40. The next Save press gets the chat refusal, and the count stays at
        // 40.
        for (int i = 0; i < 38; i++) Game.play("send 1 0 minecraft:overworld 0 64 0 n");
        play("tick");
        out = play("click 100 175\ntick");
        assertTrue(out.contains("[chat] No room left: 40 saved locations at most\n"), out);
        assertEquals(40, Game.data().saves.size());
    }

    @Test
    void rowsSelectDeselectLoadAndScroll() {
        play("send 1 0 minecraft:the_end 5 70 -3 s0");
        for (int i = 1; i < 7; i++) Game.play("send 1 0 minecraft:overworld " + i + " 64 0 s" + i);
        // Clicking row two twice selects and then deselects it, so Load leaves X at the player's
        // 0.5.
        play("tick\n" + OPEN + "\nclick 260 74\nclick 260 74\nclick 240 170");
        assertTrue(shot().contains("text 105 54 0.5\n"));
        // The extra argument 1 on row one fills the fields from s0 with no Load press.
        play("click 260 56 1");
        String out = shot();
        for (String s : new String[] {"text 105 54 5.0", "text 105 72 70.0", "text 105 90 -3.0", "text 84 128 s0", "Dim: The End"})
            assertTrue(out.contains(s + "\n"), s + " in\n" + out);
        // Seven saves in six visible rows leave at most one row hidden, so s1 ends on top and s6
        // on the bottom row. Rows are 18 pixels apart: 52 + 5 × 18 = 142.
        play("scroll 260 60 -1\nscroll 260 60 -1");
        out = shot();
        assertTrue(out.contains("text 224 52 s1\n") && out.contains("text 224 142 s6\n"), out);
        // Row one now shows s1, so the selection follows the scrolled list, not the unscrolled
        // index.
        play("click 260 56\nclick 240 170");
        assertTrue(shot().contains("text 84 128 s1\n"));
        play("scroll 260 60 1");
        assertTrue(shot().contains("text 224 52 s0\n"));
    }

    @Test
    void deleteRemovesTheSelectedRowAndSelectionFollowsAShrinkingList() {
        // Selecting row one and pressing Delete removes a, and the assert on Game.data shows b
        // moved to index 0.
        play("send 1 0 minecraft:overworld 1 64 0 a\nsend 1 0 minecraft:overworld 2 64 0 b\n"
                + "send 1 0 minecraft:overworld 3 64 0 c\ntick\n" + OPEN + "\nclick 260 56\nclick 300 170\ntick");
        assertEquals("b", Game.data().saves.get(0).name);
        String out = shot();
        assertTrue(out.contains("Saved 2/40\n") && out.contains("text 224 52 b\n") && !out.contains(" a\n"), out);
        // No row is selected after a delete, so a second Delete removes nothing.
        play("click 300 170\ntick");
        assertEquals(2, Game.data().saves.size());
        // Row two (c) is selected, then the send line leaves a single save. Delete still empties
        // the list, so the selection has to move to the remaining row.
        play("click 260 74\nsend 2 0 x 0 0 0\ntick\nclick 300 170\ntick");
        assertTrue(Game.data().saves.isEmpty());
    }

    @Test
    void portalsOpenAtTypedPlacesAcrossDimensionsAndLink() {
        // One click on the dimension button targets The Nether for A.
        play(OPEN + "\nclick 140 112");
        put(58, "20");
        put(76, "70");
        put(94, "20");
        String out = play("click 100 195\ntick");
        assertTrue(out.contains("in minecraft:the_nether at 20.00 70.00 20.00\n") && out.contains("Portal A opened"), out);
        // Two more clicks complete the cycle of three and come back to Overworld for B.
        play("click 140 112\nclick 140 112");
        put(58, "0.5");
        put(76, "66");
        put(94, "5");
        out = play("click 170 195\ntick");
        assertTrue(out.contains("in minecraft:overworld at 0.50 66.00 5.00\n"), out);
        out = play("key 256\ntick 20\npos 0.5 64.45 5\ntick");
        // Walking into B in the overworld exits from A in the nether at 70 - 1.45 = 68.55 and 20 -
        // 1.35 = 18.65.
        assertTrue(out.contains("teleport minecraft:the_nether 20.00 68.55 18.65\n"), out);
    }

    @Test
    void clearClosesBothPortalsAndResetsNextShot() {
        play("send 3 1 minecraft:overworld 5 70 5\nsend 3 0 minecraft:the_nether 9 70 9\ntick\n" + OPEN);
        String out = play("click 280 190\ntick");
        // The number of split pieces minus one counts the remove lines, so both portals must
        // close.
        assertEquals(2, out.split("remove portalgun:portal ").length - 1, out);
        out = shot();
        assertTrue(out.contains("text 103 209 none\n") && out.contains("text 103 220 none\n")
                && out.contains("Next: A\n"), out);
        assertNull(Game.data().a);
        assertNull(Game.data().b);
    }

    @Test
    void teleportToPortalAndRename() {
        // The first request reaches the open portal's exit at 10.00 68.55 8.65. The second is
        // refused because that portal is not open.
        String out = play("send 3 1 minecraft:overworld 10 70 10\ntick\nsend 5 1 x 0 0 0\nsend 5 0 x 0 0 0\ntick");
        assertTrue(out.contains("teleport minecraft:overworld 10.00 68.55 8.65\n"), out);
        assertTrue(out.contains("[actionbar] That portal is not open\n"), out);
        play("send 1 0 minecraft:overworld 1 2 3 old\nsend 6 0 x 0 0 0 new name\ntick");
        assertEquals("new name", Game.data().saves.get(0).name);
        // Neither of these sends changes the name.
        play("send 6 0 x 0 0 0\nsend 6 1 x 0 0 0 z\ntick");
        assertEquals("new name", Game.data().saves.get(0).name);
    }

    @Test
    void serverRefusesWithoutGunOrFiniteCoordsAndClampsToWorld() {
        // Without the gun in hand the save is refused, and NaN and Infinity coordinates bring no
        // teleport.
        String out = play("hold empty\nsend 1 0 minecraft:overworld 1 64 1 a\ntick\nhold gun\n"
                + "send 0 0 minecraft:overworld NaN 64 0\nsend 0 0 minecraft:overworld 0 Infinity 0\ntick");
        assertTrue(Game.data().saves.isEmpty());
        assertFalse(out.contains("teleport"), out);
        // Out-of-range values are clamped: 5e7 to 3.0E7, -5e7 to -3.0E7 and y -9999 to -512.
        play("send 1 0 minecraft:overworld 5e7 -9999 -5e7 far\ntick");
        SavedLocation s = Game.data().saves.get(0);
        assertEquals("3.0E7 -512.0 -3.0E7", s.x + " " + s.y + " " + s.z);
    }

    @Test
    void dimensionButtonCyclesHereFillsAndXOrEscapeClose() {
        // Two clicks from Overworld give The End.
        play(OPEN + "\nclick 140 112\nclick 140 112");
        assertTrue(shot().contains("Dim: The End\n"));
        // Here fills X, Y and Z from the player's 7 64 -2 and takes the player's dimension,
        // whatever the button showed after its four clicks.
        play("click 140 112\nclick 140 112\npos 7 64 -2\ntick\nclick 170 175");
        String out = shot();
        assertTrue(out.contains("text 105 54 7.0\n") && out.contains("text 105 90 -2.0\n")
                && out.contains("Dim: Overworld\n"), out);
        // The drawn X at 336 20 closes the screen. After the 5-tick cooldown the screen is
        // reopened, and key 256 closes it too.
        assertTrue(play("click 338 22").contains("screen none\n"));
        assertTrue(play("tick 5\nuse\ntick\nkey 256").endsWith("screen none\n"));
    }

    @Test
    void guiStateReadsBackWhatItWrote() {
        // Makes a round trip through one packet buffer, so fields left unset, like hasA, must read
        // back at their defaults.
        GuiState g = new GuiState();
        g.saves.add(new SavedLocation("n", "minecraft:the_end", 1, 2, 3));
        g.hasB = true;
        g.dimB = "minecraft:the_nether";
        g.bx = 4;
        g.by = 5;
        g.bz = 6;
        g.next = 1;
        class_2540 buf = PacketByteBufs.create();
        g.write(buf);
        GuiState r = GuiState.read(buf);
        SavedLocation s = r.saves.get(0);
        assertEquals("n minecraft:the_end 1.0 2.0 3.0", s.name + " " + s.dim + " " + s.x + " " + s.y + " " + s.z);
        assertEquals("false true minecraft:the_nether 4.0 5.0 6.0 1",
                r.hasA + " " + r.hasB + " " + r.dimB + " " + r.bx + " " + r.by + " " + r.bz + " " + r.next);
    }
}
