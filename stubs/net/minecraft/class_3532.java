/* Stand-in for Minecraft's math helper: wraps an angle into [-180, 180). */
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static float method_15393(float degrees) {
        float f = degrees % 360f;
        if (f >= 180f) f -= 360f;
        if (f < -180f) f += 360f;
        return f;
    }
}
