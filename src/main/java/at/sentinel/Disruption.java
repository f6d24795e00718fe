/*
 * Holds one line notice and converts it to and from a tag, reading each field back under the key
 * it was written with. clean reduces outside text to a bounded form without formatting codes,
 * control characters or pipes.
 */
package at.sentinel;

import net.minecraft.class_2487;

/**
 * A service notice for a transit line, stored with the MTR platforms whose
 * displays show it.
 */
public final class Disruption {
    /** Line key, see {@link MtrBridge.Line#key}. */
    public String key = "";
    public String label = "";
    public String dimension = "";
    /** Two lines of notice text. */
    public String line1 = "", line2 = "";
    public int color;
    public long since;
    /** MTR platform ids the notice applies to. */
    public long[] platforms = new long[0];

    public class_2487 nbt() {
        class_2487 t = new class_2487();
        t.method_10582("key", key); t.method_10582("label", label);
        t.method_10582("dimension", dimension); t.method_10582("line1", line1);
        t.method_10582("line2", line2); t.method_10569("color", color);
        t.method_10544("since", since); t.method_10564("platforms", platforms);
        return t;
    }

    public static Disruption read(class_2487 t) {
        Disruption d = new Disruption();
        d.key = t.method_10558("key"); d.label = t.method_10558("label");
        d.dimension = t.method_10558("dimension"); d.line1 = t.method_10558("line1");
        d.line2 = t.method_10558("line2"); d.color = t.method_10550("color");
        // Missing keys read as empty strings, 0 or an empty array.
        d.since = t.method_10537("since"); d.platforms = t.method_10565("platforms");
        return d;
    }

    public static String clean(String s, int max) {
        // Removes each § together with the character after it, then control characters; it turns
        // each | into a space and strips surrounding whitespace. Null becomes empty.
        String v = (s == null ? "" : s).replaceAll("§.", "").replaceAll("\\p{Cntrl}", "").replace("|", " ").strip();
        // Length is checked after cleaning, so removed codes do not count toward max.
        return v.length() > max ? v.substring(0, max) : v;
    }
}
