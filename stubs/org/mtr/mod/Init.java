/*
 * Stand-in for MTR's server side. Its route data is the file mtr_routes.json in the world folder:
 * {"platforms":[{"id":1,"x":0,"y":64,"z":0}], "routes":[{"number":"U1","name":"Ring||Airport",
 * "color":16711680,"hidden":false,"platforms":[1]}]}. A list_data request answers with every route,
 * each with the platforms of its list that exist in the platform list.
 */
package org.mtr.mod;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.mtr.core.operation.ListDataResponse;
import org.mtr.core.serializer.SerializedDataBase;
import org.mtr.mapping.holder.MinecraftServer;
import org.mtr.mapping.holder.World;

public final class Init {
    public static final String FILE = "mtr_routes.json";

    private Init() {
    }

    public static JsonObject readData(Path worldDir) {
        try {
            return JsonParser.parseString(Files.readString(worldDir.resolve(FILE))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * In this stub, world and payload go unused and the callback runs before the method returns,
     * with data read from the file; MTR answers such requests asynchronously.
     */
    public static <T extends SerializedDataBase> void sendMessageC2S(String key, MinecraftServer server, World world,
                                                                     SerializedDataBase payload, Consumer<T> callback, Class<T> type) {
        if (!key.equals("list_data")) throw new IllegalArgumentException("unknown message " + key);
        JsonObject data = readData(server.data.dir);
        Set<Long> platforms = new HashSet<>();
        for (JsonElement p : data.getAsJsonArray("platforms")) platforms.add(p.getAsJsonObject().get("id").getAsLong());
        JsonArray routes = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("routes")) {
            JsonObject in = e.getAsJsonObject(), out = new JsonObject();
            if (in.has("number")) out.add("routeNumber", in.get("number"));
            if (in.has("name")) out.add("name", in.get("name"));
            if (in.has("color")) out.add("color", in.get("color"));
            if (in.has("hidden")) out.add("hidden", in.get("hidden"));
            JsonArray routePlatforms = new JsonArray();
            for (JsonElement id : in.getAsJsonArray("platforms")) {
                if (!platforms.contains(id.getAsLong())) continue;
                JsonObject platform = new JsonObject();
                platform.add("platformId", id);
                routePlatforms.add(platform);
            }
            out.add("routePlatformData", routePlatforms);
            routes.add(out);
        }
        callback.accept(type.cast(new ListDataResponse(routes)));
    }
}
