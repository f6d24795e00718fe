/*
 * Stand-in for Minecraft's server play network handler: the player's connection. The client
 * stand-in fills in which channels it receives and how a payload reaches it.
 */
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

public final class class_3244 {
    public final class_3222 field_14140;
    public Predicate<class_2960> clientReceives = id -> false;
    public BiConsumer<class_2960, class_2540> toClient = (id, buf) -> { };

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }
}
