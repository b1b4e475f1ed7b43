// Stand-in for the game's start: plays Fabric Loader's part, builds the game and reads the commands a person types.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5617;
import net.minecraft.class_703;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class Main {
    /** Where the game prints; tests point it elsewhere. */
    public static PrintStream out = System.out;
    private static final Map<String, JsonObject> SOUNDS = new HashMap<>();
    private static final Map<class_1299<?>, class_897<?>> RENDERERS = new HashMap<>();
    private static boolean modsLoaded;
    private static double mouseX, mouseY;

    private Main() {}

    /**
     * Reads commands from standard input until its end or quit; the game's Main parses launch
     * options and starts the client window instead.
     */
    public static void main(String[] args) throws IOException {
        loadMods();
        newGame(null, UUID.randomUUID());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) if (!command(line)) break;
    }

    /** Fabric Loader's part, once a process: each mod's lang file, then its main and client entrypoints. */
    public static synchronized void loadMods() {
        if (modsLoaded) return;
        modsLoaded = true;
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json")))
                try (InputStream in = url.openStream()) { mods.add(parse(in)); }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject mod : mods) {
            JsonObject lang = json("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            // Only en_us is read, and only once; the game loads language files with its resources,
            // layering the chosen language over en_us.
            if (lang != null) lang.entrySet().forEach(e -> class_2561.TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
        }
        for (String kind : List.of("main", "client"))
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) continue;
                for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                    Object entrypoint;
                    try {
                        // Only plain class names are handled; Fabric Loader also takes entries
                        // that are objects with an adapter, and Class::member references.
                        entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Could not create entrypoint " + name, e);
                    }
                    out.println("entrypoint " + kind + " " + entrypoint.getClass().getName());
                    if (entrypoint instanceof ModInitializer m && kind.equals("main")) m.onInitialize();
                    if (entrypoint instanceof ClientModInitializer c && kind.equals("client")) c.onInitializeClient();
                }
            }
    }

    /** A new server and client: a new game (saved null) or one loaded from what the server saved. */
    public static void newGame(class_2487 saved, UUID playerId) {
        new class_310(new MinecraftServer(saved, playerId));
    }

    /** Carries out one command line; false when it is "quit". */
    public static boolean command(String line) {
        String cmd = (line.indexOf('#') >= 0 ? line.substring(0, line.indexOf('#')) : line).strip();
        if (cmd.isEmpty()) return true;
        String[] a = cmd.split("\\s+", 8);
        class_310 client = class_310.method_1551();
        MinecraftServer server = client.server;
        class_3222 p = server.player;
        class_437 screen = client.field_1755;
        try {
            switch (a[0]) {
                case "quit" -> { return false; }
                case "look" -> {
                    p.method_36456(Float.parseFloat(a[1]));
                    p.setPitch(Float.parseFloat(a[2]));
                }
                case "pos" -> p.method_23327(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                case "fill" -> fill(p, a);
                case "sneak" -> p.setSneaking(onOff(a[1]));
                case "hold" -> p.setMainHand(switch (a[1]) {
                    case "gun" -> new class_1799(class_7923.field_41178.get(new class_2960("portalgun", "portal_gun")));
                    case "empty" -> class_1799.field_8037;
                    default -> throw new IllegalArgumentException(a[1]);
                });
                case "use" -> use(p);
                case "tick" -> {
                    for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) {
                        // Server then client, in lockstep on one thread; in the game the
                        // integrated server runs on its own thread beside the client.
                        server.tick();
                        client.tick();
                    }
                }
                case "click", "scroll" -> {
                    mouseX = Double.parseDouble(a[1]);
                    mouseY = Double.parseDouble(a[2]);
                    if (screen == null) break;
                    if (a[0].equals("click")) screen.method_25402(mouseX, mouseY, a.length > 3 ? Integer.parseInt(a[3]) : 0);
                    else screen.method_25401(mouseX, mouseY, Double.parseDouble(a[3]));
                }
                case "key" -> {
                    int code = Integer.parseInt(a[1]);
                    if (screen != null) screen.method_25404(code, 0, 0);
                }
                case "type" -> {
                    // Each character goes only to charTyped; the game also sends a key press for
                    // each keystroke.
                    if (screen != null) for (char c : cmd.substring(5).toCharArray()) screen.method_25400(c, 0);
                }
                case "send" -> send(a);
                case "shot" -> shot(screen, a[1]);
                case "render" -> render(client);
                case "particles" -> particles(client);
                case "tooltip" -> tooltip(client, p);
                case "tabs" -> tabs();
                case "restart" -> newGame(server.save(), p.method_5667());
                case "status" -> status(p);
                default -> throw new IllegalArgumentException(a[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("? " + line);
        }
        return true;
    }

    private static boolean onOff(String s) {
        if (!s.equals("on") && !s.equals("off")) throw new IllegalArgumentException(s);
        return s.equals("on");
    }

    private static void fill(class_3222 p, String[] a) {
        int[] c = new int[6];
        for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(a[i + 1]);
        class_2680 state = switch (a[7]) {
            case "stone" -> class_2680.STONE;
            case "air" -> class_2680.AIR;
            default -> throw new IllegalArgumentException(a[7]);
        };
        for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++)
            for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++)
                for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++)
                    p.method_37908().setBlock(new class_2338(x, y, z), state);
    }

    /** A right click: a solid block within 5 blocks gets the item's block use; when there is none, or it passes, the item's use. */
    private static void use(class_3222 p) {
        class_1799 stack = p.method_6047();
        // An empty hand does nothing here, though in the game the block can still be used.
        if (stack.item() == null) return;
        class_243 eye = p.method_33571();
        // Reach is 5 blocks in any mode; the game uses 4.5 outside creative.
        class_3965 hit = p.method_37908().method_17742(new class_3959(eye, eye.method_1019(p.method_5828(1.0F).method_1021(5)),
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, p));
        // The block's own use is skipped and the off hand is never tried; the game asks the block
        // first, unless the player sneaks holding an item, and tries the off hand when the main
        // hand passes.
        if (hit.method_17783() == class_239.class_240.field_1332
                && stack.item().method_7884(new class_1838(p, class_1268.field_5808, hit)) != class_1269.field_5811) return;
        stack.item().method_7836(p.method_37908(), p, class_1268.field_5808);
    }

    /** The mod's action packet, laid out as its screen sends it: action, dim, name, x, y, z, index. */
    private static void send(String[] a) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(Integer.parseInt(a[1]));
        buf.method_10788(a[3], 128);
        buf.method_10788(a.length > 7 ? a[7] : "", 64);
        buf.writeDouble(Double.parseDouble(a[4]));
        buf.writeDouble(Double.parseDouble(a[5]));
        buf.writeDouble(Double.parseDouble(a[6]));
        buf.method_10804(Integer.parseInt(a[2]));
        ClientPlayNetworking.send(new class_2960("portalgun", "action"), buf);
    }

    private static void shot(class_437 screen, String file) {
        if (screen == null) return;
        class_332 ctx = new class_332(427, 240);
        screen.method_25394(ctx, (int) mouseX, (int) mouseY, 0.0F);
        try {
            ImageIO.write(ctx.image, "png", new File(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String text : ctx.texts) out.println("text " + text);
    }

    /** One frame of each portal in range of the camera, recorded per layer. */
    @SuppressWarnings("unchecked")
    private static void render(class_310 client) {
        class_243 camera = client.field_1724.method_33571();
        for (class_1297 e : client.world.entities) {
            class_5617<class_1297> factory = (class_5617<class_1297>) EntityRendererRegistry.FACTORIES.get(e.type);
            // Only distance is tested; the game also skips entities outside the view frustum.
            if (factory == null || !e.method_5640(e.method_19538().squaredDistanceTo(camera))) continue;
            class_897<class_1297> renderer = (class_897<class_1297>) RENDERERS.computeIfAbsent(e.type,
                    t -> factory.method_32166(new class_5617.class_5618()));
            Map<class_2960, List<Vector3f>> layers = new LinkedHashMap<>();
            // An identity matrix stack, tick delta 0 and full-bright light, so vertices are
            // relative to the entity; the game offsets the stack from the camera and uses the
            // world's light.
            renderer.method_3936(e, e.method_36454(), 0.0F, new class_4587(), layer -> new class_4588() {
                @Override
                public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
                    layers.computeIfAbsent(layer.texture(), k -> new ArrayList<>()).add(matrix.transformPosition(x, y, z, new Vector3f()));
                    return this;
                }
            }, 0xF000F0);
            out.printf("render %s %s%n", e.type.id(), e.method_5667());
            layers.forEach((texture, vertices) -> {
                TreeSet<String> corners = new TreeSet<>();
                for (Vector3f v : vertices) corners.add(String.format(Locale.ROOT, "%.2f", v.length()));
                out.printf("  layer %s vertices %d corners %s%n", texture, vertices.size(), String.join(" ", corners));
            });
        }
    }

    private static void particles(class_310 client) {
        Map<String, Integer> counts = new TreeMap<>();
        for (Map.Entry<net.minecraft.class_2400, class_703> p : client.world.particles)
            counts.merge(class_7923.field_41180.getId(p.getKey()).toString(), 1, Integer::sum);
        if (counts.isEmpty()) out.println("particles none");
        counts.forEach((type, n) -> out.println("particles " + type + " " + n));
    }

    private static void tooltip(class_310 client, class_3222 p) {
        class_1799 stack = p.method_6047();
        if (stack.item() == null) {
            out.println("tooltip: nothing held");
            return;
        }
        class_2960 id = class_7923.field_41178.getId(stack.item());
        out.println(class_2561.method_43471("item." + id.getNamespace() + "." + id.getPath()).getString());
        List<class_2561> lines = new ArrayList<>();
        stack.item().method_7851(stack, client.world, lines, class_1836.BASIC);
        for (class_2561 text : lines) out.println("  " + text.getString());
        out.println("glint " + stack.item().method_7886(stack));
    }

    private static void tabs() {
        ItemGroupEvents.EVENTS.forEach((tab, event) -> {
            FabricItemGroupEntries entries = new FabricItemGroupEntries();
            event.listeners.forEach(listener -> listener.modifyEntries(entries));
            List<String> ids = new ArrayList<>();
            entries.items.forEach(item -> ids.add(class_7923.field_41178.getId(item).toString()));
            out.println("tab " + tab.method_29177() + ": " + String.join(" ", ids));
        });
    }

    private static void status(class_3222 p) {
        class_1799 held = p.method_6047();
        out.printf(Locale.ROOT, "world %s pos %s yaw %.2f pitch %.2f sneaking %b holding %s cooldown %b%n",
                p.method_37908().method_27983().method_29177(), xyz(p.method_19538()), p.method_36454(), p.method_36455(),
                p.method_5715(), held.item() == null ? "nothing" : class_7923.field_41178.getId(held.item()),
                held.item() != null && p.method_7357().method_7904(held.item()));
    }

    public static String xyz(class_243 v) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", v.field_1352, v.field_1351, v.field_1350);
    }

    /** A sound's id, marked when its mod's sounds.json does not name it. */
    public static String sound(class_3414 sound) {
        class_2960 id = sound.id();
        // A missing id is only marked here; the game logs a warning once and plays nothing.
        JsonObject sounds = SOUNDS.computeIfAbsent(id.getNamespace(), ns -> json("/assets/" + ns + "/sounds.json"));
        return id + (sounds != null && sounds.has(id.getPath()) ? "" : " (not in sounds.json)");
    }

    private static JsonObject json(String path) {
        try (InputStream in = Main.class.getResourceAsStream(path)) {
            return in == null ? null : parse(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject parse(InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
