/* Stand-in for Minecraft's player manager: the online players. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    /** Sends the player list to clients; the stand-in has no list to show. */
    public void method_14617() { }
}
