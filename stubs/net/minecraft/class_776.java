/* Stand-in for Minecraft's block render manager. */
package net.minecraft;

public final class class_776 {
    private final class_778 renderer = new class_778();

    public class_778 method_3350() { return renderer; }
}
