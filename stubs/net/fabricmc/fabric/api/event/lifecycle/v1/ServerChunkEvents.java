/* Stand-in for Fabric API's chunk load event. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

public final class ServerChunkEvents {
    /**
     * Fabric API also has CHUNK_UNLOAD.
     */
    public static final Event<Load> CHUNK_LOAD = new Event<>();

    private ServerChunkEvents() {
    }

    public interface Load {
        void onChunkLoad(class_3218 world, class_2818 chunk);
    }
}
