package at.sentinel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

    @TempDir Path world;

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
}
