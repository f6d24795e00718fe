/* Stand-in for Minecraft's state manager: a block's properties and its base state. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2689<O, S> {
    public final List<class_2769<?>> properties;
    private final S base;

    public class_2689(List<class_2769<?>> properties, S base) {
        this.properties = properties;
        this.base = base;
    }

    public S method_11664() {
        return base;
    }

    public static final class class_2690<O, S> {
        public final List<class_2769<?>> properties = new ArrayList<>();

        /**
         * Adds without Minecraft's checks for duplicate or invalid property names.
         */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }
    }
}
