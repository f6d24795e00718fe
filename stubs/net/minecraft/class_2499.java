/* Stand-in for Minecraft's NBT list tag: a list of tags of one type (8 strings, 10 compounds). */
package net.minecraft;

import java.util.ArrayList;

public final class class_2499 extends ArrayList<class_2520> implements class_2520 {
    /** Tag type of the elements: 8 for strings, 10 for compounds, 0 while empty. */
    public int type() {
        return isEmpty() ? 0 : get(0) instanceof class_2487 ? 10 : 8;
    }

    public String method_10608(int i) {
        return i < size() && get(i) instanceof class_2519 s ? s.value : "";
    }

    public class_2487 method_10602(int i) {
        return i < size() && get(i) instanceof class_2487 c ? c : new class_2487();
    }
}
