/*
 * Stand-in for Minecraft's server world: block states and block entities by position, chunks that
 * can be unloaded (their block entities kept as NBT) and loaded again, and the saved-state storage.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.server.MinecraftServer;

public final class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> entities = new HashMap<>();
    /** Block entities of unloaded chunks, as NBT. */
    public final Map<class_2338, class_2487> unloadedEntities = new HashMap<>();
    private final Set<class_1923> unloaded = new HashSet<>();
    private final class_3215 chunks = new class_3215();
    private final class_26 storage;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(false);
        this.server = server;
        this.key = key;
        this.storage = new class_26(server.dir.resolve("data"));
    }

    @Override public MinecraftServer method_8503() { return server; }
    @Override public class_5321<class_1937> method_27983() { return key; }
    @Override public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    public class_2586 method_8321(class_2338 pos) { return entities.get(pos); }
    public class_3215 method_14178() { return chunks; }
    public class_26 method_17983() { return storage; }

    /** Sets a block: the old block hears that it was replaced, and a block entity provider gets a new block entity. */
    public void setBlock(class_2338 pos, class_2680 state) {
        class_2680 old = method_8320(pos);
        if (state.method_27852(class_2246.field_10124)) blocks.remove(pos); else blocks.put(pos.method_10062(), state);
        old.method_26204().method_9536(old, this, pos, state, false);
        if (old.method_26204() != state.method_26204()) {
            entities.remove(pos);
            if (state.method_26204() instanceof class_2343 provider) entities.put(pos.method_10062(), provider.method_10123(pos.method_10062(), state));
        }
    }

    public boolean isLoaded(class_1923 chunk) { return !unloaded.contains(chunk); }

    /** Unloads a chunk: its block entities are saved as NBT and dropped. */
    public void unloadChunk(class_1923 chunk) {
        if (!unloaded.add(chunk)) return;
        entities.entrySet().removeIf(e -> {
            if (!new class_1923(e.getKey()).equals(chunk)) return false;
            unloadedEntities.put(e.getKey(), e.getValue().method_38244());
            return true;
        });
    }

    /** Loads a chunk: its block entities are rebuilt from their NBT, then the chunk-load listeners run. */
    public void loadChunk(class_1923 chunk) {
        unloaded.remove(chunk);
        unloadedEntities.entrySet().removeIf(e -> {
            if (!new class_1923(e.getKey()).equals(chunk)) return false;
            class_2680 state = method_8320(e.getKey());
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 entity = provider.method_10123(e.getKey(), state);
                entity.method_11014(e.getValue());
                entities.put(e.getKey(), entity);
            }
            return true;
        });
        class_2818 loaded = new class_2818(this, chunk);
        ServerChunkEvents.CHUNK_LOAD.listeners().forEach(l -> l.onChunkLoad(this, loaded));
    }
}
