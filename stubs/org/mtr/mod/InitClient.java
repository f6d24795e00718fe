/*
 * Stand-in for MTR's client side: finds the platform of the route data file (see Init) in the
 * joined server's world folder that lies nearest to a position, within a radius.
 */
package org.mtr.mod;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.function.Consumer;

import net.minecraft.class_310;

import org.mtr.core.data.Platform;
import org.mtr.mapping.holder.BlockPos;

public final class InitClient {
    private InitClient() {
    }

    public static void findClosePlatform(BlockPos pos, int radius, Consumer<Platform> callback) {
        class_310 client = class_310.method_1551();
        if (client.server == null || !Files.exists(client.server.dir.resolve(Init.FILE))) return;
        Platform best = null;
        long bestDistance = (long) radius * radius;
        for (JsonElement e : Init.readData(client.server.dir).getAsJsonArray("platforms")) {
            JsonObject o = e.getAsJsonObject();
            Platform p = new Platform(o.get("id").getAsLong(), o.get("x").getAsLong(), o.get("y").getAsLong(), o.get("z").getAsLong());
            long dx = p.x() - pos.x(), dy = p.y() - pos.y(), dz = p.z() - pos.z(), distance = dx * dx + dy * dy + dz * dz;
            if (distance <= bestDistance) {
                best = p;
                bestDistance = distance;
            }
        }
        if (best != null) callback.accept(best);
    }
}
