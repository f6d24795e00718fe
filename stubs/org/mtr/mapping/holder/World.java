/* Stand-in for MTR's wrapper of a world. */
package org.mtr.mapping.holder;

import net.minecraft.class_3218;

public final class World {
    public final class_3218 data;

    public World(class_3218 data) {
        this.data = data;
    }
}
