/* Stand-in for Minecraft's rotation axes: a rotation about +Y (field_40716) or +X (field_40714). */
package net.minecraft;

import org.joml.Quaternionf;

public interface class_7833 {
    class_7833 field_40716 = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));
    class_7833 field_40714 = degrees -> new Quaternionf().rotationX((float) Math.toRadians(degrees));

    Quaternionf rotationDegrees(float degrees);
}
