/*
 * Stand-in for Minecraft's model manager: on first use it loads the extra models that the model
 * loading plugins add from assets/<namespace>/models/<path>.json; other ids give the missing model.
 */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

public final class class_1092 {
    public static final class_1087 MISSING = new class_1087(new class_2960("minecraft", "missing"), "{}");
    private Map<class_2960, class_1087> models;

    public class_1087 getModel(class_2960 id) {
        if (models == null) load();
        return models.getOrDefault(id, MISSING);
    }

    private void load() {
        models = new HashMap<>();
        for (ModelLoadingPlugin plugin : ModelLoadingPlugin.PLUGINS) plugin.onInitializeModelLoader(ids -> {
            for (class_2960 id : ids) {
                try (InputStream in = class_1092.class.getResourceAsStream("/assets/" + id.method_12836() + "/models/" + id.method_12832() + ".json")) {
                    if (in != null) models.put(id, new class_1087(id, new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
    }
}
