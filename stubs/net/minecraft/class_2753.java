/* Stand-in for Minecraft's direction property. */
package net.minecraft;

import java.util.List;

public final class class_2753 extends class_2769<class_2350> {
    public class_2753(String name, List<class_2350> values) {
        super(name, values);
    }
}
