/*
 * Checks what the client draws for portals and which particles they give off, using the render and
 * particles commands. It also checks how the flash and spark particles change over their life.
 * render() strips ids and the texture path from the output. The expected output is then built by
 * portal(), one block per portal with a ring layer and two swirl layers.
 */
package com.jaltenix.portalgun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaltenix.portalgun.particle.ModParticles;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.class_2400;
import net.minecraft.class_310;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VisualsTest {
    private static final String A = "fill -3 64 8 3 70 8 stone", B = "fill -3 64 -8 3 70 -8 stone";

    @BeforeEach
    void fresh() {
        Game.fresh();
    }

    /** The last count the `particles` command printed for portalgun:portal_TYPE, 0 when absent. */
    private static int n(String out, String type) {
        // Only the last match counts, so when the output holds several particles lines the latest
        // one wins.
        Matcher m = Pattern.compile("particles portalgun:portal_" + type + " (\\d+)").matcher(out);
        int n = 0;
        while (m.find()) n = Integer.parseInt(m.group(1));
        return n;
    }

    private static String render(String... lines) {
        Game.play(lines);
        // Ids of 36 characters become ID, so expectations do not depend on random UUIDs.
        return Game.play("render").replaceAll("[0-9a-f-]{36}", "ID").replace("portalgun:textures/entity/portal/", "");
    }

    private static String portal(String c, int ring, int swirl, String... k) {
        String l = "  layer " + c + "_%s.png vertices 8 corners %s\n";
        // The second swirl frame is offset by half the cycle of eight: swirl 4 pairs with 0, and 0
        // with 4.
        return "render portalgun:portal ID\n" + l.formatted("ring_" + ring, k[0])
                + l.formatted("swirl_" + swirl, k[1]) + l.formatted("swirl_" + (swirl + 4) % 8, k[2]);
    }

    @Test
    void renderDrawsGreenAndCyanLayersThatGrowAndAnimate() {
        // These are the corner values of a grown portal, while a portal 1 tick old shows 0.68,
        // 0.56 and 0.46.
        String[] big = {"2.62", "2.12", "1.74"};
        // A 9 ticks old, grown; B 1 tick old, small, first frames
        assertEquals(portal("green", 3, 4, big) + portal("cyan", 0, 0, "0.68", "0.56", "0.46"),
                render(A, "look 0 0", "use", "tick 8", B, "look 180 0", "use", "tick"));
        // 7 ticks on: B grown, both portals' frames moved on
        assertEquals(portal("green", 2, 0, "2.53", "2.12", "1.74") + portal("cyan", 3, 4, big), render("tick 7"));
        // out of the 160-block range nothing is drawn; B (at z -6.25) leaves it first
        String near = render("pos 0.5 64 160", "tick");
        // At z 160, A at z 7.25 is 152.75 away and still drawn, while B at -6.25 is 166.25 away
        // and dropped. At z 170, A is 162.75 away, so nothing is drawn.
        assertTrue(near.startsWith("render portalgun:portal ID\n  layer green_ring") && !near.contains("cyan"), near);
        assertEquals("", render("pos 0.5 64 170", "tick"));
    }

    @Test
    void portalsKeepBurstAndLoseTheirParticles() {
        String p = "particles";
        // The first shot gives one flash and a burst of 144 sparks at once.
        assertTrue(Game.play(A, "look 0 0", "use", p).endsWith(
                "particles portalgun:portal_flash 1\nparticles portalgun:portal_spark 144\n"));
        // the burst is gone; A's rim keeps sparks coming
        String idle = Game.play("tick 50", p);
        assertTrue(n(idle, "flash") == 0 && n(idle, "spark") > 20 && n(idle, "spark") < 100, idle);
        String open = Game.play(B, "look 180 0", "use", p);
        // B's opening gives goo where A's gave sparks: one flash and at least 144 goo.
        assertTrue(n(open, "flash") == 1 && n(open, "goo") >= 144, open);
        String tp = Game.play("tick 50", "pos 0.5 64 7.25", "tick", p);
        // A teleport adds a second flash.
        assertTrue(tp.contains("teleport ") && n(tp, "flash") == 2 && n(tp, "spark") > 110, tp);
        // closing A bursts goo; then only B's rim goo is left
        int goo = n(Game.play("tick 50", p), "goo");
        String close = Game.play("send 4 0 x 0 0 0", "tick", p);
        // The closing burst is measured as the rise in goo over the count taken 50 ticks earlier.
        assertTrue(close.contains("remove ") && n(close, "goo") - goo > 45, close);
        String bOnly = Game.play("tick 50", p);
        assertTrue(n(bOnly, "goo") > 20 && n(bOnly, "spark") == 0, bOnly);
        // With both portals closed, no particles are left.
        assertTrue(Game.play("send 4 1 x 0 0 0", "tick 50", p).endsWith("\nparticles none\n"));
    }

    @Test
    void flashGrowsWhileItFadesAndSparkShrinksWhileItFades() {
        class_638 world = class_310.method_1551().world;
        for (class_2400 type : new class_2400[] {ModParticles.PORTAL_FLASH, ModParticles.PORTAL_SPARK}) {
            // Each type is spawned at 0 70 0 with no velocity and read back as the newest particle
            // in the world's list.
            world.method_8406(type, 0, 70, 0, 0, 0, 0);
            class_4003 q = (class_4003) world.particles.get(world.particles.size() - 1).getValue();
            q.method_3070();
            float scale = q.field_17867, alpha = q.field_3841;
            boolean flash = type == ModParticles.PORTAL_FLASH;
            // After the first tick, flash gets 5 more ticks and spark 11.
            for (int i = flash ? 5 : 11; i > 0; i--) q.method_3070();
            // By operator precedence this reads alpha < before && ((scale > before) == flash).
            // Alpha falls for both types, but scale must rise for flash and must not rise for
            // spark.
            assertTrue(q.field_3841 < alpha && q.field_17867 > scale == flash, type + " " + q.field_17867 + " " + q.field_3841);
        }
    }
}
