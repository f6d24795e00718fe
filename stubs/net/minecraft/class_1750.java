/* Stand-in for Minecraft's item placement context: the placing player, the clicked face and the player's facing. */
package net.minecraft;

public final class class_1750 {
    private final class_1657 player;
    private final class_2350 side;

    public class_1750(class_1657 player, class_2350 side) {
        this.player = player;
        this.side = side;
    }

    public class_1657 method_8036() { return player; }
    public class_2350 method_8038() { return side; }
    public class_2350 method_8042() { return class_2350.fromYaw(player.yaw); }
}
