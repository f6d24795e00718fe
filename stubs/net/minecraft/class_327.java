/* Stand-in for Minecraft's text renderer: every character is 5 pixels wide, a line 8 high. */
package net.minecraft;

public final class class_327 {
    public int method_1727(String text) { return text.length() * 5; }
    public String method_27523(String text, int maxWidth) { return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / 5))); }
}
