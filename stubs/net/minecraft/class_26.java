/* Stand-in for Minecraft's saved-state storage: one file <world>/data/<name>.dat per state, loaded on first use. */
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public final class class_26 {
    private final Path dir;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path dir) {
        this.dir = dir;
    }

    public <T extends class_18> T method_17924(Function<class_2487, T> read, Supplier<T> create, String name) {
        @SuppressWarnings("unchecked") T state = (T) loaded.get(name);
        if (state != null) return state;
        Path file = dir.resolve(name + ".dat");
        try {
            // Reads raw codec bytes with no data fixing, unlike Minecraft, which reads
            // gzip-compressed .dat files and upgrades them by their DataVersion.
            state = Files.exists(file) ? read.apply(class_2507.fromBytes(Files.readAllBytes(file)).method_10562("data")) : create.get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        loaded.put(name, state);
        return state;
    }

    public void method_125() {
        try {
            Files.createDirectories(dir);
            for (Map.Entry<String, class_18> e : loaded.entrySet()) {
                if (!e.getValue().isDirty()) continue;
                class_2487 root = new class_2487();
                root.method_10566("data", e.getValue().method_75(new class_2487()));
                // Writes uncompressed bytes with no DataVersion entry, unlike Minecraft's
                // gzip-compressed, version-stamped files.
                Files.write(dir.resolve(e.getKey() + ".dat"), class_2507.toBytes(root));
                e.getValue().saved();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
