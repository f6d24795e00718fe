/*
 * Stand-in for Minecraft's NBT compound tag: keys to boxed numbers, booleans, strings, long arrays
 * and child tags. Missing keys read as 0, false, "" or an empty child, as in the game.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2487 implements class_2520 {
    public final Map<String, Object> values = new LinkedHashMap<>();

    private Number number(String key) {
        // A stored Boolean is not a Number here, so it reads as 0, whereas Minecraft's byte-backed
        // true reads as 1.
        return values.get(key) instanceof Number n ? n : 0;
    }

    public void method_10582(String key, String value) { values.put(key, value); }
    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void method_10569(String key, int value) { values.put(key, value); }
    public int method_10550(String key) { return number(key).intValue(); }
    public void method_10544(String key, long value) { values.put(key, value); }
    public long method_10537(String key) { return number(key).longValue(); }
    public void method_10564(String key, long[] value) { values.put(key, value.clone()); }
    public long[] method_10565(String key) { return values.get(key) instanceof long[] a ? a.clone() : new long[0]; }
    public void method_10548(String key, float value) { values.put(key, value); }
    public float method_10583(String key) { return number(key).floatValue(); }
    public void method_10549(String key, double value) { values.put(key, value); }
    public double method_10574(String key) { return number(key).doubleValue(); }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    /**
     * Only a stored Boolean reads true here; in Minecraft a boolean is a byte, so a nonzero number
     * such as an int 1 put with method_10569 also reads true.
     */
    public boolean method_10577(String key) { return Boolean.TRUE.equals(values.get(key)); }
    public boolean method_10545(String key) { return values.containsKey(key); }
    public class_2520 method_10566(String key, class_2520 tag) { values.put(key, tag); return tag; }
    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }
    public Set<String> method_10541() { return values.keySet(); }

    public class_2499 method_10554(String key, int type) {
        return values.get(key) instanceof class_2499 l && (l.isEmpty() || l.type() == type) ? l : new class_2499();
    }

    /** Deep copy, through the binary codec. */
    public class_2487 method_10553() {
        return class_2507.fromBytes(class_2507.toBytes(this));
    }

    @Override public String toString() {
        return values.toString();
    }
}
