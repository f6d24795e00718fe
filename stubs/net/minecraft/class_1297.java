/* Stand-in for Minecraft's entity: UUID, world, position, rotation and velocity. */
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    protected final UUID uuid;
    public class_3218 world;
    public double x, y, z;
    public float yaw, pitch;
    public class_243 velocity = class_243.field_1353;
    public float field_6017;

    public class_1297(UUID uuid, class_3218 world) {
        this.uuid = uuid;
        this.world = world;
    }

    public UUID method_5667() { return uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_1937 method_37908() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_18799(class_243 v) { velocity = v; }
    public double method_5707(class_243 v) { return new class_243(x, y, z).squaredDistance(v); }
    public boolean method_5765() { return false; }
    public float method_5751() { return 1.62f; }
}
