/*
 * Requests MTR's list_data through its message channel with an empty payload, and turns the JSON
 * reply into the row arrays that MtrBridge.group expects. The reply is handled in a callback: each
 * route adds its number, name, colour, hidden flag and platform ids. The grouped lines then go to
 * the consumer passed to refresh.
 */
package at.sentinel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_3218;

import org.mtr.core.operation.ListDataResponse;
import org.mtr.core.serializer.ReaderBase;
import org.mtr.core.serializer.SerializedDataBase;
import org.mtr.core.serializer.WriterBase;
import org.mtr.core.tool.Utilities;
import org.mtr.libraries.com.google.gson.JsonArray;
import org.mtr.libraries.com.google.gson.JsonElement;
import org.mtr.libraries.com.google.gson.JsonObject;
import org.mtr.mapping.holder.MinecraftServer;
import org.mtr.mapping.holder.World;
import org.mtr.mod.Init;

/** Isolated because only this type may mention MTR data classes. */
final class MtrBridgeImpl {
    private MtrBridgeImpl() {}

    /**
     * The request payload, which reads and writes nothing.
     */
    private static final SerializedDataBase EMPTY = new SerializedDataBase() {
        @Override public void updateData(ReaderBase r) { }
        @Override public void serializeData(WriterBase w) { }
    };

    static void refresh(class_3218 world, Consumer<List<MtrBridge.Line>> then) {
        Init.sendMessageC2S("list_data", new MinecraftServer(world.method_8503()),
                new World(world), EMPTY, response -> {
                    List<Object[]> routes = new ArrayList<>();
                    try {
                        JsonObject json = Utilities.getJsonObjectFromData(response);
                        // A reply without routes yields no rows, so the consumer receives an empty
                        // list.
                        JsonArray arr = json.has("routes") ? json.getAsJsonArray("routes") : new JsonArray();
                        for (JsonElement e : arr) {
                            JsonObject route = e.getAsJsonObject();
                            JsonArray ps = route.has("routePlatformData")
                                    ? route.getAsJsonArray("routePlatformData") : new JsonArray();
                            long[] ids = new long[ps.size()];
                            for (int i = 0; i < ids.length; i++) {
                                // Each platform entry needs a platformId; if one is missing, the
                                // exception ends parsing of this and all later routes.
                                ids[i] = ps.get(i).getAsJsonObject().get("platformId").getAsLong();
                            }
                            routes.add(new Object[] {
                                    str(route, "routeNumber"), str(route, "name"),
                                    route.has("color") ? (int) route.get("color").getAsLong() : 0xFFFFFF,
                                    route.has("hidden") && route.get("hidden").getAsBoolean(), ids });
                        }
                    } catch (Throwable t) {
                        Sentinel.LOGGER.warn("Sentinel · MTR-Antwort unlesbar: {}", t.toString());
                    }
                    then.accept(MtrBridge.group(routes));
                }, ListDataResponse.class);
    }

    private static String str(JsonObject o, String k) {
        // Absent or JSON-null fields become empty strings, which group treats as no number or no
        // name.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
