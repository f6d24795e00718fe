/* Stand-in for Minecraft's registry key: a registry id and a value id, equal by both. */
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 registry, value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return new class_5321<>(registry.value, value);
    }

    /** A key of the root registry, as the game's registry keys are. */
    static <T> class_5321<T> root(class_2960 value) {
        return new class_5321<>(new class_2960("root"), value);
    }

    public class_2960 method_29177() { return value; }
    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value); }
    @Override public int hashCode() { return registry.hashCode() * 31 + value.hashCode(); }
}
