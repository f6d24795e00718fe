/* Stand-in for Minecraft's player: name, inventory and abilities. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1309 {
    public final String name;
    public final List<class_1799> inventory = new ArrayList<>();
    private final class_1656 abilities = new class_1656();

    public class_1657(UUID uuid, String name, class_3218 world) {
        super(uuid, world);
        this.name = name;
    }

    public class_1656 method_31549() { return abilities; }
    public boolean method_7270(class_1799 stack) { return inventory.add(stack); }
    public void method_7355() { }
}
