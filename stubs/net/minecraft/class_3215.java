/* Stand-in for Minecraft's server chunk manager: remembers which blocks must be resent to clients. */
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public final class class_3215 {
    public final Set<class_2338> pendingUpdates = new LinkedHashSet<>();

    public void method_14128(class_2338 pos) { pendingUpdates.add(pos.method_10062()); }
}
