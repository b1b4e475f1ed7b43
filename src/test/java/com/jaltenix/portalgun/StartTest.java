/*
 * Checks what loading the mod leaves behind: the start log in Game.START, the creative tabs that
 * list the gun, the client registrations and the tooltip. It also checks how the command reader
 * treats lines it cannot parse. Game.START is filled once per process, so these checks see the
 * start of the whole run, not of the fresh game each test makes.
 */
package com.jaltenix.portalgun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaltenix.portalgun.net.PortalNetworking;
import com.jaltenix.portalgun.particle.ModParticles;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeEach
    void fresh() {
        Game.fresh();
    }

    @Test
    void modStartCallsBothEntrypointsAndListsTheGunInTwoTabs() {
        // Each entrypoint shows as its own line in the start log.
        assertTrue(Game.START.contains("entrypoint main com.jaltenix.portalgun.PortalGunMod\n"), Game.START);
        assertTrue(Game.START.contains("entrypoint client com.jaltenix.portalgun.client.PortalGunClient\n"));
        assertTrue(Game.START.contains("[Portal Gun] wubba lubba dub dub"));
        assertEquals("tab minecraft:tools_and_utilities: portalgun:portal_gun\ntab minecraft:combat: portalgun:portal_gun\n",
                Game.play("tabs"));
    }

    @Test
    void clientStartKeepsItsRegistrations() {
        // The renderer factories sit in a static map, so they are still there after the fresh game
        // this test starts with.
        assertNotNull(EntityRendererRegistry.FACTORIES.get(PortalGunMod.PORTAL));
        ParticleFactoryRegistry particles = ParticleFactoryRegistry.getInstance();
        assertTrue(particles.has(ModParticles.PORTAL_SPARK) && particles.has(ModParticles.PORTAL_GOO)
                && particles.has(ModParticles.PORTAL_FLASH));
        assertTrue(ClientPlayNetworking.hasReceiver(PortalNetworking.OPEN_GUI));
        assertTrue(ClientPlayNetworking.hasReceiver(PortalNetworking.SYNC));
    }

    @Test
    void tooltipShowsNameTipsAndGlint() {
        assertEquals("""
                Portal Gun
                  Right-click: open portal A, then B
                  Sneak + right-click: open the terminal
                  Walk into one portal to leave by the other
                glint true
                """, Game.play("tooltip"));
    }

    @Test
    void unreadableLinesAreReportedAndQuitEnds() {
        // Unparseable lines are echoed after a ?, while the comment line and the blank line print
        // nothing.
        assertEquals("? fly 1 2\n? tick many\n", Game.play("fly 1 2", "tick many", "# a comment", ""));
        // command returns true to go on and false for quit.
        assertTrue(Main.command("status"));
        assertEquals(false, Main.command("quit"));
    }
}
