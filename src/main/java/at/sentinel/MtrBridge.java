/*
 * Turns MTR route data into sorted Line entries, cached per dimension identifier. When the mtr mod
 * is loaded, refresh asks MtrBridgeImpl for routes; MtrBridgeImpl passes them to group, which
 * merges routes sharing a number, or a name when there is no number, into one Line. The result is
 * cached and handed to the callback, and lines and line read that cache afterwards. Without the
 * mod the callback gets an empty list and the cache is left as is; if the request throws, the
 * callback gets whatever was cached before.
 */
package at.sentinel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3218;

/**
 * Optional access to Minecraft Transit Railway line data. MTR classes are only
 * referenced from MtrBridgeImpl, which is used only when the mod is loaded.
 */
public final class MtrBridge {
    /** One line, grouped from MTR routes by route number, or by name when it has none. */
    public static final class Line implements Comparable<Line> {
        public String key = "", number = "", name = "";
        public int color;
        public final LinkedHashSet<Long> platforms = new LinkedHashSet<>();
        public final LinkedHashSet<String> destinations = new LinkedHashSet<>();

        public String label() {
            // With no number the label is the name alone; an empty name, or one equal to the
            // number ignoring case, shows the number alone. For example, number 7, name Ring and
            // destinations A and B give "7 Ring  ·  A / B".
            String head = number.isEmpty() ? name
                    : (name.isEmpty() || name.equalsIgnoreCase(number)) ? number : number + " " + name;
            return destinations.isEmpty() ? head : head + "  ·  " + String.join(" / ", destinations);
        }

        @Override public int compareTo(Line o) {
            // Lines sort by number first, then by name ignoring case.
            int c = natural(number, o.number);
            return c != 0 ? c : name.compareToIgnoreCase(o.name);
        }

        private static int natural(String a, String b) {
            // Lines without a number sort after all numbered ones.
            if (a.isEmpty() != b.isEmpty()) return a.isEmpty() ? 1 : -1;
            // Numbers starting with digits compare by the value of those digits first, so 9 comes
            // before 10 and 9A before 10; otherwise, and on equal values, as text ignoring case.
            int i = 0, j = 0;
            while (i < a.length() && a.charAt(i) >= '0' && a.charAt(i) <= '9') i++;
            while (j < b.length() && b.charAt(j) >= '0' && b.charAt(j) <= '9') j++;
            int c = i > 0 && j > 0 ? new BigInteger(a.substring(0, i)).compareTo(new BigInteger(b.substring(0, j))) : 0;
            return c != 0 ? c : a.compareToIgnoreCase(b);
        }
    }

    /**
     * Keyed by dimension identifier text; it is written only by refresh's callback and handed out
     * without copying.
     */
    private static final Map<String, List<Line>> cache = new HashMap<>();

    private MtrBridge() {}

    public static boolean available() { return FabricLoader.getInstance().isModLoaded("mtr"); }

    /**
     * An unknown dimension yields an immutable empty list.
     */
    public static List<Line> lines(String dimension) { return cache.getOrDefault(dimension, List.of()); }

    public static Line line(String dimension, String key) {
        return lines(dimension).stream().filter(l -> l.key.equals(key)).findFirst().orElse(null);
    }

    /** Refreshes the dimension-specific snapshot. Without the mod, returns empty data. */
    public static void refresh(class_3218 world, Consumer<List<Line>> then) {
        // Checked first, so MtrBridgeImpl is only called when the mod is present.
        if (!available()) { then.accept(List.of()); return; }
        try {
            MtrBridgeImpl.refresh(world, lines -> {
                cache.put(world.method_27983().method_29177().toString(), lines);
                then.accept(lines);
            });
        } catch (Throwable t) {
            Sentinel.LOGGER.warn("Sentinel · MTR-Liniendaten konnten nicht geladen werden: {}", t.toString());
            // If the request throws, the callback gets the last cached lines for this dimension,
            // which may be empty.
            then.accept(lines(world.method_27983().method_29177().toString()));
        }
    }

    /**
     * Each row holds the route number, name, colour, hidden flag and platform ids, in that order,
     * as MtrBridgeImpl builds them.
     */
    static List<Line> group(List<Object[]> routes) {
        Map<String, Line> byKey = new LinkedHashMap<>();
        for (Object[] row : routes) {
            if ((Boolean) row[3]) continue; // skip hidden routes
            // The name splits on ||, with -1 keeping trailing empty parts, and each part is cut at
            // its first single |. For example, "Ring|X||Airport|Y" gives the name Ring and the
            // destination Airport.
            String[] parts = ((String) row[1]).split("\\|\\|", -1);
            String number = Disruption.clean(((String) row[0]).split("\\|")[0], 24);
            String name = Disruption.clean(parts[0].split("\\|")[0], 40);
            String destination = parts.length > 1 ? Disruption.clean(parts[1].split("\\|")[0], 40) : "";
            // Numbered routes group under # plus the lowercased number, and the rest under n: plus
            // the lowercased name; a route with neither is skipped.
            String key = number.isEmpty() ? "n:" + name.toLowerCase(Locale.ROOT)
                    : "#" + number.toLowerCase(Locale.ROOT);
            if (key.equals("n:")) continue;
            // The first route seen for a key fixes the number, name and colour; later routes only
            // fill an empty name and add destinations and platforms.
            Line line = byKey.computeIfAbsent(key, k -> {
                Line x = new Line(); x.key = k; x.number = number; x.name = name;
                x.color = (Integer) row[2]; return x;
            });
            if (line.name.isEmpty()) line.name = name;
            if (!destination.isEmpty()) line.destinations.add(destination);
            for (long id : (long[]) row[4]) line.platforms.add(id);
        }
        List<Line> out = new ArrayList<>(byKey.values());
        Collections.sort(out);
        return out;
    }
}
