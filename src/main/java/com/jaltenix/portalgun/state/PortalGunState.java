/*
 * Keeps every player's PlayerData in one map keyed by UUID and persists it as a list of compounds
 * under "players", each holding the UUID under "player" alongside that player's own fields. get
 * fetches the instance from the overworld's persistent storage under KEY, loading it with fromNbt
 * when saved data exists and constructing an empty one otherwise. Callers change PlayerData in
 * place and then call method_80 on this object, as the networking handler does after each change.
 */
package com.jaltenix.portalgun.state;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Persistent mod state, keyed by player UUID. It is always stored on the overworld, so a player
 * in any dimension shares one set of data.
 */
public class PortalGunState extends class_18 {
    public static final String KEY = "portalgun_data";

    public final Map<UUID, PlayerData> players = new HashMap<>();

    public PlayerData forPlayer(UUID id) {
        // The first lookup for an unknown UUID inserts an empty PlayerData, so even a read-only
        // lookup adds the player to what gets saved.
        return players.computeIfAbsent(id, k -> new PlayerData());
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, PlayerData> e : players.entrySet()) {
            class_2487 c = new class_2487();
            c.method_25927("player", e.getKey());
            e.getValue().write(c);
            list.add(c);
        }
        nbt.method_10566("players", list);
        return nbt;
    }

    public static PortalGunState fromNbt(class_2487 nbt) {
        PortalGunState st = new PortalGunState();
        class_2499 list = nbt.method_10554("players", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            // Entries without a UUID are skipped rather than loaded under a made-up key.
            if (c.method_25928("player")) {
                st.players.put(c.method_25926("player"), PlayerData.read(c));
            }
        }
        return st;
    }

    public static PortalGunState get(MinecraftServer server) {
        // Always the overworld, whatever dimension the player is in.
        class_3218 w = server.method_3847(class_1937.field_25179);
        return w.method_17983().method_17924(PortalGunState::fromNbt, PortalGunState::new, KEY);
    }
}
