/* Stand-in for Minecraft's built-in registries: blocks, items and block entity types. */
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = class_2378.create();
    public static final class_2378<class_1792> field_41178 = class_2378.create();
    public static final class_2378<class_2591<?>> field_41181 = class_2378.create();

    private class_7923() {
    }
}
