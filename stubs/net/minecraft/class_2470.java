/* Stand-in for Minecraft's block rotation: none, 90, 180 or 270 degrees clockwise. */
package net.minecraft;

public enum class_2470 {
    field_11467, field_11463, field_11464, field_11465;

    public class_2350 method_10503(class_2350 direction) {
        if (!direction.method_10166().method_10179()) return direction;
        return class_2350.fromYaw(direction.method_10144() + 90f * ordinal());
    }
}
