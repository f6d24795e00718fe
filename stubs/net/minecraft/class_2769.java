/* Stand-in for Minecraft's block-state property: a name and its allowed values, the first being the default. */
package net.minecraft;

import java.util.List;

public class class_2769<T extends Comparable<T>> {
    public final String name;
    public final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    @Override public String toString() { return name; }

    public T parse(String text) {
        return values.stream().filter(v -> v.toString().equals(text)).findFirst().orElse(values.get(0));
    }
}
