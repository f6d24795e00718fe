/*
 * Stand-in for Minecraft's server player: game mode, camera entity, teleports and the messages it
 * was sent (chat and action bar), kept so the host can print them.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225(this);
    public final class_3244 connection = new class_3244(this);
    public final List<String> chat = new ArrayList<>();
    public String actionBar = "";
    public class_1297 cameraEntity = this;
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, UUID uuid, String name) {
        super(uuid, name, server.method_30002());
        this.server = server;
    }

    public MinecraftServer method_5682() { return server; }
    public class_3218 method_51469() { return world; }

    public void method_7353(class_2561 text, boolean actionBar) {
        if (actionBar) this.actionBar = text.getString(); else chat.add(text.getString());
    }

    public boolean method_7325() { return field_13974.mode == class_1934.field_9219; }

    public boolean method_7336(class_1934 mode) {
        if (field_13974.mode == mode) return false;
        field_13974.mode = mode;
        boolean flies = mode == class_1934.field_9220 || mode == class_1934.field_9219;
        // Only the flight flags change here; Minecraft also sets creative mode and invulnerability
        // and syncs the client.
        method_31549().field_7478 = flies;
        method_31549().field_7479 = mode == class_1934.field_9219 || flies && method_31549().field_7479;
        return true;
    }

    public void method_14224(class_1297 entity) { cameraEntity = entity; }

    /**
     * Only fields change here; Minecraft also sends the client the new position.
     */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
