/* Stand-in for Minecraft's block: its states, default state and the hooks the game calls. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 extends class_4970 {
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        builder.properties.forEach(p -> values.put(p, p.values.get(0)));
        stateManager = new class_2689<>(builder.properties, new class_2680(this, values));
        defaultState = stateManager.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) { defaultState = state; }
    public class_2689<class_2248, class_2680> method_9595() { return stateManager; }
    public final class_2680 method_9564() { return defaultState; }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    public class_2680 method_9605(class_1750 context) { return method_9564(); }
    public class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; }
    public class_2680 method_9569(class_2680 state, class_2415 mirror) { return state; }
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return method_9541(0, 0, 0, 16, 16, 16); }
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) { }
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return class_1269.field_5811; }

    /** Share of the block broken per tick; 0 means no progress. */
    public float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        // Ignores the player's mining speed and tool, and treats any hardness of 0 or below as
        // breaking in one tick; in Minecraft an unbreakable hardness of -1 gives 0 instead.
        return settings.hardness <= 0 ? 1f : 1f / settings.hardness / 30f;
    }

    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 next, boolean moved) { }

    public int luminance(class_2680 state) { return settings.luminance.applyAsInt(state); }
}
