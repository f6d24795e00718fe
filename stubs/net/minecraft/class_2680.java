/* Stand-in for Minecraft's block state: a block and a value for each of its properties. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("no property " + property.name + " in " + this);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        // Minecraft throws for a property the block lacks or a value it doesn't allow and returns
        // a shared cached state; this accepts any pair and builds a new copy each call.
        Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new class_2680(block, copy);
    }

    public class_2248 method_26204() { return block; }
    public boolean method_27852(class_2248 other) { return block == other; }
    public Map<class_2769<?>, Comparable<?>> values() { return values; }

    @Override public boolean equals(Object o) { return o instanceof class_2680 s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder(String.valueOf(class_7923.field_41175.idOf(block)));
        values.forEach((p, v) -> b.append('[').append(p.name).append('=').append(v).append(']'));
        return b.toString();
    }
}
