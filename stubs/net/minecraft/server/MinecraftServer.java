/*
 * Stand-in for the Minecraft server: one world, the online players, a tick counter, a queue of
 * tasks for the server thread, the command dispatcher, and the world folder that blocks, block
 * entities and saved states are written to on save and read from on start.
 */
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class MinecraftServer {
    public final Path dir;
    private final class_3218 overworld;
    private final class_3324 players = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    private int ticks;

    public MinecraftServer(Path dir) {
        this.dir = dir;
        overworld = new class_3218(this, class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft:overworld")));
        // Listeners get null registry access and environment here; Minecraft passes both.
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(commands, null, null));
        loadBlocks();
    }

    public class_3218 method_30002() { return overworld; }
    /**
     * Only the overworld exists, so Nether and End keys give null, unlike Minecraft.
     */
    public class_3218 method_3847(class_5321<class_1937> key) { return overworld.method_27983().equals(key) ? overworld : null; }
    public int method_3780() { return ticks; }
    public Iterable<class_3218> method_3738() { return List.of(overworld); }
    public class_3324 method_3760() { return players; }
    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the queued server-thread tasks. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void tick() {
        ticks++;
        runTasks();
        // Only end-of-tick listeners run; Minecraft also fires START_SERVER_TICK and ticks the
        // worlds.
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(l -> l.onEndTick(this));
    }

    public void join(class_3222 player) {
        players.method_14571().add(player);
        // The packet sender argument is null here, unlike Minecraft.
        ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(player.connection, null, this));
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(player.connection, this));
        players.method_14571().remove(player);
    }

    /** Stops the server: the stopping listeners run, players leave, and everything is saved. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.listeners().forEach(l -> l.onServerStopping(this));
        for (class_3222 p : List.copyOf(players.method_14571())) disconnect(p);
        // No SERVER_STOPPED event follows, unlike Minecraft.
        save();
    }

    public void save() {
        // All blocks go into one NBT list in blocks.dat, not into Minecraft's region files.
        class_2499 list = new class_2499();
        overworld.blocks.forEach((pos, state) -> {
            class_2487 b = new class_2487();
            b.method_10544("pos", pos.method_10063());
            b.method_10582("block", String.valueOf(class_7923.field_41175.idOf(state.method_26204())));
            state.values().forEach((p, v) -> b.method_10582("p:" + p.name, v.toString()));
            class_2586 entity = overworld.method_8321(pos);
            class_2487 data = entity != null ? entity.method_38244() : overworld.unloadedEntities.get(pos);
            if (data != null) b.method_10566("entity", data);
            list.add(b);
        });
        class_2487 root = new class_2487();
        root.method_10566("blocks", list);
        try {
            Files.createDirectories(dir);
            Files.write(dir.resolve("blocks.dat"), class_2507.toBytes(root));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        overworld.method_17983().method_125();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadBlocks() {
        Path file = dir.resolve("blocks.dat");
        if (!Files.exists(file)) return;
        try {
            class_2499 list = class_2507.fromBytes(Files.readAllBytes(file)).method_10554("blocks", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 b = list.method_10602(i);
                class_2248 block = class_7923.field_41175.entries().get(new class_2960(b.method_10558("block")));
                if (block == null) continue;
                class_2680 state = block.method_9564();
                for (class_2769 p : block.method_9595().properties) state = state.method_11657(p, p.parse(b.method_10558("p:" + p.name)));
                class_2338 pos = class_2338.method_10092(b.method_10537("pos"));
                overworld.blocks.put(pos, state);
                overworld.unloadedEntities.put(pos, b.method_10562("entity"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Every chunk holding blocks loads at start, as the spawn chunks do.
        for (class_1923 chunk : overworld.blocks.keySet().stream().map(class_1923::new).distinct().toList()) overworld.loadChunk(chunk);
    }
}
