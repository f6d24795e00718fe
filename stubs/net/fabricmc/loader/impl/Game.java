/*
 * The host's part, as the game and the Fabric loader do it: reads fabric.mod.json, creates the
 * mod's entry classes and calls them, starts the stand-in server on a world folder and a client
 * joined to it, and carries out one typed game action per line (see README), answering with what
 * it prints; each line takes a second of game time. MTR counts as loaded when the world folder holds its route data file.
 */
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5614;
import net.minecraft.class_778;
import net.minecraft.class_7923;
import net.minecraft.class_827;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;
import org.mtr.libraries.it.unimi.dsi.fastutil.objects.ObjectArrayList;
import org.mtr.mapping.holder.BlockPos;
import org.mtr.mapping.holder.Direction;
import org.mtr.mapping.holder.Vector3d;
import org.mtr.mapping.mapper.GraphicsHolder;
import org.mtr.mod.Init;
import org.mtr.mod.block.BlockPIDSHorizontalBase;
import org.mtr.mod.render.RenderPIDS;

public final class Game implements Function<String, String> {
    private final MinecraftServer server;
    private final class_310 client = class_310.method_1551();
    private final Map<String, class_3222> players = new HashMap<>();

    public Game(Path world) throws Exception {
        JsonObject mod;
        try (var in = new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        FabricLoaderImpl.INSTANCE.mods.add(mod.get("id").getAsString());
        if (Files.exists(world.resolve(Init.FILE))) FabricLoaderImpl.INSTANCE.mods.add("mtr");
        for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray("main"))
            ((ModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitialize();
        for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray("client"))
            ((ClientModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitializeClient();
        server = new MinecraftServer(world);
    }

    @Override
    public String apply(String line) {
        // Actions joined by " & " happen within the same tick.
        StringJoiner out = new StringJoiner("\n");
        for (String part : line.split(" & ")) out.add(act(part));
        // A player needs about a second for each action: the game runs on for 20 ticks.
        if (!line.strip().equals("stop")) tick(20);
        return out.toString();
    }

    private String act(String line) {
        String[] a = line.strip().split(" +");
        String out = switch (a[0]) {
            case "join" -> join(a[1], UUID.fromString(a[2]));
            case "leave" -> { client.disconnect(); yield ""; }
            case "tp" -> { client.player.method_14251(client.player.method_51469(), d(a[1]), d(a[2]), d(a[3]), client.player.yaw, client.player.pitch); yield ""; }
            case "place" -> String.valueOf(client.player.field_13974.place(pos(a, 2),
                    class_7923.field_41175.entries().get(new class_2960("sentinel", a[1])), class_2350.byName(a[5])));
            case "use" -> String.valueOf(client.player.field_13974.use(pos(a, 1)));
            case "break" -> String.valueOf(client.player.field_13974.breakBlock(pos(a, 1)));
            case "click" -> click(line.strip().substring(6));
            case "clickat" -> String.valueOf(screen().method_25402(d(a[1]), d(a[2]), 0));
            case "type" -> type(Integer.parseInt(a[1]), line.strip().split(" ", 3).length > 2 ? line.strip().split(" ", 3)[2] : "");
            case "key" -> String.valueOf(screen().method_25404(a[1].equals("esc") ? 256 : 257, 0, 0));
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "lag" -> { for (int i = Integer.parseInt(a[1]); i > 0; i--) server.tick(); yield ""; }
            case "unload" -> { server.method_30002().unloadChunk(new class_1923(Integer.parseInt(a[1]), Integer.parseInt(a[2]))); yield ""; }
            case "load" -> { server.method_30002().loadChunk(new class_1923(Integer.parseInt(a[1]), Integer.parseInt(a[2]))); yield ""; }
            case "pids" -> pids(a, line.contains("|") ? line.substring(line.indexOf('|') + 1).split("\\|", -1) : new String[0]);
            case "render" -> render(pos(a, 1));
            case "print" -> print(a);
            case "stop" -> { server.stop(); yield ""; }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unbekannte Eingabe: " + line);
                StringJoiner replies = new StringJoiner("\n");
                try {
                    server.commands.execute(line.substring(1), new class_2168(server, client.player, client.player.method_51469(), replies::add));
                } catch (Exception e) {
                    replies.add(e.getMessage());
                }
                yield replies.toString();
            }
        };
        return out;
    }

    private static double d(String s) { return Double.parseDouble(s); }
    private static class_2338 pos(String[] a, int i) { return new class_2338(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2])); }

    private void pump() {
        for (int i = 0; i < 3; i++) {
            server.runTasks();
            client.runTasks();
        }
    }

    private String join(String name, UUID uuid) {
        class_3222 player = players.computeIfAbsent(name, n -> new class_3222(server, uuid, n));
        if (player.method_5667() == null || !player.method_5667().equals(uuid)) throw new IllegalArgumentException(name + " hat eine andere UUID");
        if (client.player == null) player.method_14251(server.method_30002(), 0.5, 64, 0.5, 0, 0);
        client.join(server, player);
        return "";
    }

    private String tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            if (client.field_1755 != null) client.field_1755.method_25393();
            pump();
        }
        return "";
    }

    private class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("kein Bildschirm offen");
        return client.field_1755;
    }

    /** Clicks the middle of the first (or with " #n" the n-th) active button with this label. */
    private String click(String label) {
        int n = label.matches(".* #\\d+") ? Integer.parseInt(label.substring(label.lastIndexOf('#') + 1)) : 1;
        if (n > 1 || label.matches(".* #1")) label = label.substring(0, label.lastIndexOf(" #"));
        for (class_339 w : screen().method_25396())
            if (w instanceof class_4185 b && b.field_22763 && b.method_25369().getString().equals(label) && --n == 0)
                return String.valueOf(screen().method_25402(b.method_46426() + b.field_22758 / 2.0, b.method_46427() + b.field_22759 / 2.0, 0));
        return "kein Knopf " + label;
    }

    /** Clicks the n-th text field, erases its text with Backspace and types the text. */
    private String type(int n, String text) {
        List<class_339> fields = screen().method_25396().stream().filter(w -> w instanceof class_342).toList();
        class_342 field = (class_342) fields.get(n - 1);
        screen().method_48265(field);
        while (!field.method_1882().isEmpty() && screen().method_25404(259, 0, 0)) { }
        for (char c : text.toCharArray()) screen().method_25400(c, 0);
        return "";
    }

    /** Renders a horizontal passenger display: linked platform ids (or "-") and its own rows after "|". */
    private String pids(String[] a, String[] rows) {
        BlockPIDSHorizontalBase.BlockEntityHorizontalBase display = new BlockPIDSHorizontalBase.BlockEntityHorizontalBase(
                new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), 4);
        if (a.length > 4 && !a[4].equals("-") && !a[4].startsWith("|"))
            for (String id : a[4].split(",")) display.platformIds.add(Long.parseLong(id));
        System.arraycopy(rows, 0, display.messages, 0, Math.min(rows.length, 4));
        for (int i = 0; i < 4; i++) if (display.messages[i] != null) display.messages[i] = display.messages[i].strip();
        GraphicsHolder graphics = new GraphicsHolder();
        new RenderPIDS().render(display, display.getPos2(), Direction.NORTH, new ObjectArrayList<>(), graphics, new Vector3d(0, 0, 0));
        return String.join("\n", graphics.rows);
    }

    /** Renders the block entity at a position with its registered renderer and prints the models drawn. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private String render(class_2338 pos) {
        class_2586 entity = server.method_30002().method_8321(pos);
        if (entity == null) return "kein Blockobjekt";
        class_5614 factory = BlockEntityRendererRegistry.FACTORIES.get(entity.type);
        class_778 renderer = client.method_1541().method_3350();
        renderer.drawn.clear();
        ((class_827) factory.method_32144(new class_5614.class_5615())).method_3569(entity, 0, new class_4587(), class_4588::new, 15, 0);
        StringJoiner out = new StringJoiner("\n");
        for (class_778.Drawn d : renderer.drawn) {
            Vector3f angles = d.pose().getEulerAnglesYXZ(new Vector3f());
            out.add(String.format("%s um Y %.1f, um X %.1f", d.model().id(), Math.toDegrees(angles.y), Math.toDegrees(angles.x)));
        }
        return out.toString();
    }

    private String print(String[] a) {
        class_3222 p = client.player;
        switch (a[1]) {
            case "player":
                return String.format("%s %.2f %.2f %.2f Blick %.1f/%.1f %s fliegt=%s Kamera=%s Inventar=%s", p.name, p.x, p.y, p.z, p.yaw, p.pitch,
                        p.field_13974.method_14257(), p.method_31549().field_7479, p.cameraEntity == p ? "eigene" : "andere", p.inventory);
            case "messages": {
                String out = "Aktionsleiste: " + p.actionBar + (p.chat.isEmpty() ? "" : "\nChat: " + String.join("\nChat: ", p.chat));
                p.chat.clear();
                return out;
            }
            case "block": {
                class_3218 w = server.method_30002();
                class_2338 pos = pos(a, 2);
                class_2586 e = w.method_8321(pos);
                return class_7923.field_41175.idOf(w.method_8320(pos).method_26204()) + " " + w.method_8320(pos).values() + (e == null ? "" : " " + e.method_38244());
            }
            default: return screen(client.field_1755);
        }
    }

    private static String screen(class_437 screen) {
        if (screen == null) return "kein Bildschirm offen";
        StringJoiner out = new StringJoiner("\n");
        try {
            Field page = screen.getClass().getDeclaredField("page");
            page.setAccessible(true);
            out.add("Seite: " + page.get(screen));
        } catch (ReflectiveOperationException e) {
            out.add("Bildschirm: " + screen.getClass().getSimpleName());
        }
        class_332 context = new class_332();
        screen.method_25394(context, -1, -1, 0);
        StringJoiner texts = new StringJoiner(" | ", "Texte: ", "");
        context.texts.forEach(t -> texts.add(t.text()));
        out.add(texts.toString());
        StringJoiner widgets = new StringJoiner(" ", "Knöpfe: ", "");
        for (class_339 w : screen.method_25396())
            widgets.add(w instanceof class_342 f ? "{" + f.method_1882() + "}" : "[" + w.method_25369().getString() + (w.field_22763 ? "]" : " (aus)]"));
        out.add(widgets.toString());
        return out.toString();
    }
}
