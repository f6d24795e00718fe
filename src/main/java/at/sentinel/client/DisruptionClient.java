/*
 * Keeps the client's copy of the disruption state, indexed by platform id. SentinelClient fills it
 * from each server update and empties it on disconnect. MtrClientBridge reads it while displays
 * render.
 */
package at.sentinel.client;

import at.sentinel.Disruption;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_2499;

public final class DisruptionClient {
    private static final Map<Long, Disruption> byPlatform = new HashMap<>();

    private DisruptionClient() {
    }

    public static void update(class_2487 tag) {
        // Each update replaces the whole state, so disruptions missing from the newest tag
        // disappear.
        byPlatform.clear();
        // Type 10 selects the compound entries of the list.
        class_2499 list = tag.method_10554("disruptions", 10);
        for (int i = 0; i < list.size(); i++) {
            Disruption disruption = Disruption.read(list.method_10602(i));
            for (long id : disruption.platforms) {
                // The first disruption listed for a platform is the one kept.
                byPlatform.putIfAbsent(id, disruption);
            }
        }
    }

    public static void clear() {
        byPlatform.clear();
    }

    public static boolean any() {
        return !byPlatform.isEmpty();
    }

    /**
     * Returns null when no disruption covers the platform.
     */
    public static Disruption forPlatform(long id) {
        return byPlatform.get(id);
    }
}
