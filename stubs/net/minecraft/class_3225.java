/* Stand-in for Minecraft's server player interaction manager: holds the game mode. */
package net.minecraft;

public final class class_3225 {
    class_1934 mode = class_1934.field_9215;

    public class_1934 method_14257() { return mode; }
}
