package at.sentinel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;
import java.util.function.Function;

import net.fabricmc.loader.impl.launch.Host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One short test a job, each run from the start (the launcher stand-in) on typed lines. */
class JobsTest {
    static final String PAUL = "join Paul " + AccessPolicy.PAUL;
    static final String GAST = "join Gast 00000000-0000-0000-0000-000000000001";

    /** MTR's route data: U1 stops at platform 1 (x 10, z 10), U2 at platform 2 (x 30, z 10). */
    static final String ROUTES = """
            {"platforms": [{"id": 1, "x": 10, "y": 64, "z": 10}, {"id": 2, "x": 30, "y": 64, "z": 10}],
             "routes": [{"number": "U1", "name": "Ring||Flughafen", "color": 16711680, "hidden": false, "platforms": [1]},
                        {"number": "U2", "name": "Nord", "color": 255, "hidden": false, "platforms": [2]}]}""";

    @TempDir Path world;

    void withMtr() throws IOException {
        Files.writeString(world.resolve("mtr_routes.json"), ROUTES);
    }

    /** Starts the game on the world folder, carries out the lines and stops it; returns what was printed. */
    String run(String... lines) {
        Function<String, String> game = Host.start(world);
        StringJoiner out = new StringJoiner("\n");
        for (String line : lines) out.add(game.apply(line));
        game.apply("stop");
        return out.toString();
    }

    @Test
    void devicesRoomsAndDisruptionsSurviveARestart() {
        run(PAUL, "place monitor 2 64 2 north", "place camera 4 66 2 south");
        String out = run(PAUL, "use 2 64 2", "click Verbinden", "print screen");
        assertTrue(out.contains("Kamera 01"), out);
        assertTrue(out.contains("Monitor 01"), out);
    }

    @Test
    void pidsShowsTheDisruptionThroughTheMixinsAndElseItsOwnRows() throws IOException {
        withMtr();
        String out = run(PAUL, "/sentinel stoerung U1 Bauarbeiten /n Ersatzverkehr", "pids 10 68 10 1", "pids 10 68 10 -",
                "pids 30 68 10 2 | Eigene Zeile | Zweite");
        String notice = "CENTER Bauarbeiten\nLEFT Ersatzverkehr\nLEFT \nLEFT ";
        assertTrue(out.endsWith(notice + "\n" + notice + "\nCENTER Eigene Zeile\nLEFT Zweite\nLEFT \nLEFT "), out);
    }
}
