/* Stand-in for Minecraft's registry: ids to values, in registration order. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_2378<T> {
    Map<class_2960, T> entries();

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.entries().put(id, value);
        return value;
    }

    static <T> class_2378<T> create() {
        Map<class_2960, T> entries = new LinkedHashMap<>();
        return () -> entries;
    }

    /** The id a value is registered under, or null. */
    default class_2960 idOf(Object value) {
        return entries().entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
