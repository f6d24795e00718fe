/* Stand-in for Minecraft's abstract block and its settings (hardness, resistance, light level). */
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public static final class class_2251 {
        public float hardness, resistance;
        public ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() { return new class_2251(); }
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        /** Piston behaviour; pistons are not part of the stand-in. */
        public class_2251 method_50012(class_3619 behavior) { return this; }
        /** Not a full opaque cube; nothing in the stand-in depends on it. */
        public class_2251 method_22488() { return this; }
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }
    }
}
