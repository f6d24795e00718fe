package at.sentinel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The text and line rules the disruption jobs rest on. */
class RulesTest {
    @Test
    void cleanDropsFormattingControlsAndPipesThenCuts() {
        assertEquals("Rot Grün", Disruption.clean("  §cRot|Grün\u0007 ", 64));
        assertEquals("x".repeat(64), Disruption.clean("§a" + "x".repeat(70), 64));
        assertEquals("", Disruption.clean(null, 64));
    }

    @Test
    void groupMergesRoutesByNumberOrNameSkipsHiddenAndNamelessAndSorts() {
        List<MtrBridge.Line> lines = MtrBridge.group(List.of(
                new Object[] {"10", "Süd", 6, false, new long[] {6}},
                new Object[] {"7", "Ring||A", 1, false, new long[] {1}},
                new Object[] {"", "Nord", 3, false, new long[] {3}},
                new Object[] {"7", "Ring|X||B|Y", 2, false, new long[] {2}},
                new Object[] {"8", "Versteckt", 4, true, new long[] {4}},
                new Object[] {"", "", 5, false, new long[] {5}},
                new Object[] {"9", "9", 7, false, new long[] {7}},
                new Object[] {"1A", "Flughafen", 8, false, new long[] {8}}));
        assertEquals(List.of("#1a", "#7", "#9", "#10", "n:nord"), lines.stream().map(l -> l.key).toList());
        MtrBridge.Line ring = lines.get(1);
        assertEquals("7 Ring  ·  A / B", ring.label());
        assertEquals(List.of(1L, 2L), List.copyOf(ring.platforms));
        assertEquals(1, ring.color);
        assertEquals("9", lines.get(2).label());
    }
}
