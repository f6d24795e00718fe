/* Stand-in for Minecraft's living entity: sleeping and dead flags. */
package net.minecraft;

import java.util.UUID;

public class class_1309 extends class_1297 {
    public boolean sleeping, dead;

    public class_1309(UUID uuid, class_3218 world) {
        super(uuid, world);
    }

    public boolean method_6113() { return sleeping; }
    public boolean method_29504() { return dead; }
}
