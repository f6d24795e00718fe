/* Stand-in for Minecraft's double 3-vector. */
package net.minecraft;

public final class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352, field_1351, field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    public static class_243 method_24953(class_2338 pos) { return method_24954(pos).method_1031(0.5, 0.5, 0.5); }
    public static class_243 method_24954(class_2338 pos) { return new class_243(pos.x, pos.y, pos.z); }
    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }
    public class_243 method_1019(class_243 v) { return method_1031(v.field_1352, v.field_1351, v.field_1350); }
    public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); }

    /** Look direction: yaw 0 faces +z, yaw 90 faces -x, positive pitch looks down. */
    public static class_243 method_1030(float pitch, float yaw) {
        // Minecraft computes this with its table-based float sine and cosine, so its results
        // differ slightly from these exact doubles.
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public double squaredDistance(class_243 v) {
        double dx = field_1352 - v.field_1352, dy = field_1351 - v.field_1351, dz = field_1350 - v.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }
}
