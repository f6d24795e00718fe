/*
 * Stand-in for Minecraft's client: one instance, a task queue for the client thread, the open
 * screen (sized like a 480x350 window), options, text renderer and models. It joins a player on the
 * stand-in server: payloads pass between both sides' networking receivers.
 */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.server.MinecraftServer;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_1092 models = new class_1092();
    private final class_776 blocks = new class_776();
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public MinecraftServer server;
    public class_3222 player;
    public int width = 480, height = 350;

    public static class_310 method_1551() { return INSTANCE; }
    public void execute(Runnable task) { tasks.add(task); }
    public class_1092 method_1554() { return models; }
    public class_776 method_1541() { return blocks; }

    /** Runs the queued client-thread tasks. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        field_1755 = screen;
        if (old != null) old.method_25432();
        if (screen != null) screen.method_25423(this, width, height);
    }

    /** Joins the server as this player: each side's payloads reach the other side's receivers. */
    public void join(MinecraftServer server, class_3222 player) {
        if (this.player != null) disconnect();
        this.server = server;
        this.player = player;
        player.connection.clientReceives = ClientPlayNetworking.RECEIVERS::containsKey;
        player.connection.toClient = (channel, buf) -> ClientPlayNetworking.RECEIVERS.get(channel).receive(this, null, buf, null);
        server.join(player);
    }

    public void disconnect() {
        method_1507(null);
        server.disconnect(player);
        player.connection.clientReceives = id -> false;
        player = null;
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(null, this));
    }
}
