package com.jaltenix.portalgun;

import com.jaltenix.portalgun.state.PlayerData;
import com.jaltenix.portalgun.state.PortalGunState;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

/**
 * Drives the game the way the start does: Fabric Loader's part once a process, then a new game for
 * each test, fed the command lines a person types.
 */
public final class Game {
    /** What the start printed, the mod's log included. */
    public static final String START;

    static {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream err = System.err;
        Main.out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        System.setErr(Main.out);
        try {
            Main.loadMods();
        } finally {
            System.setErr(err);
        }
        START = bytes.toString(StandardCharsets.UTF_8);
    }

    private Game() {}

    public static void fresh() {
        Main.newGame(null, UUID.randomUUID());
    }

    /** Runs the lines and returns what the game printed. */
    public static String play(String... lines) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Main.out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        for (String line : lines) Main.command(line);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    public static MinecraftServer server() {
        return class_310.method_1551().server;
    }

    public static PlayerData data() {
        return PortalGunState.get(server()).forPlayer(server().player.method_5667());
    }
}
