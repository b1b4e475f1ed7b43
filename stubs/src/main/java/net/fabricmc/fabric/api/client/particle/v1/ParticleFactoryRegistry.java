// Stand-in for Fabric API's ParticleFactoryRegistry: each type's factory, made with the sprites its particle JSON lists.
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1058;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_707;
import net.minecraft.class_7923;

/**
 * Fabric API's registry offers only getInstance and its register overloads. This stub adds has and
 * createFactories and keeps only the pending-factory form of register.
 */
public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    private final Map<class_2400, PendingParticleFactory<class_2400>> pending = new LinkedHashMap<>();

    public static ParticleFactoryRegistry getInstance() { return INSTANCE; }

    public void register(class_2400 type, PendingParticleFactory<class_2400> factory) { pending.put(type, factory); }

    public boolean has(class_2400 type) { return pending.containsKey(type); }

    /** Reads assets/NS/particles/NAME.json of each registered type; a missing file is an error, as in the game. */
    public Map<class_2400, class_707<class_2400>> createFactories() {
        Map<class_2400, class_707<class_2400>> factories = new LinkedHashMap<>();
        pending.forEach((type, factory) -> {
            class_2960 id = class_7923.field_41180.getId(type);
            String path = "/assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
            List<class_1058> sprites = new ArrayList<>();
            try (InputStream in = ParticleFactoryRegistry.class.getResourceAsStream(path)) {
                if (in == null) throw new IllegalStateException("Missing texture list for particle " + id);
                for (JsonElement t : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("textures")) {
                    class_2960 tex = new class_2960(t.getAsString());
                    sprites.add(new class_1058(new class_2960(tex.getNamespace(), "particle/" + tex.getPath())));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            factories.put(type, factory.create(random -> sprites.get(random.method_43048(sprites.size()))));
        });
        return factories;
    }

    public interface PendingParticleFactory<T> {
        class_707<T> create(net.minecraft.class_4002 provider);
    }
}
