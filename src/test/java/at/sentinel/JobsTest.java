/*
 * Drives the mod through Host.start, which opens the game on a world folder and returns a function
 * that takes one typed line and returns what that line printed. Each test sends a script of lines
 * through run, which joins the answers with newlines and stops the game. The test then asserts on
 * that text, often split at "Seite: " so that each screen dump is checked in order. Two runs in
 * one test share the temporary world folder, so the later run sees what the earlier one saved.
 * withMtr must be called before the first run that needs route data.
 */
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
    /**
     * The id from AccessPolicy.PAUL makes this the allowed player; every script here opens with
     * this line, so the lines after it act as Paul.
     */
    static final String PAUL = "join Paul " + AccessPolicy.PAUL;
    static final String GAST = "join Gast 00000000-0000-0000-0000-000000000001";

    /** MTR's route data: U1 stops at platform 1 (x 10, z 10), U2 at platform 2 (x 30, z 10). */
    static final String ROUTES = """
            {"platforms": [{"id": 1, "x": 10, "y": 64, "z": 10}, {"id": 2, "x": 30, "y": 64, "z": 10}],
             "routes": [{"number": "U1", "name": "Ring||Flughafen", "color": 16711680, "hidden": false, "platforms": [1]},
                        {"number": "U2", "name": "Nord", "color": 255, "hidden": false, "platforms": [2]}]}""";

    /**
     * A new temporary folder per test; it is both the world handed to Host.start and where withMtr
     * writes, so two run calls in one test share whatever the game saved there.
     */
    @TempDir Path world;

    void withMtr() throws IOException {
        Files.writeString(world.resolve("mtr_routes.json"), ROUTES);
    }

    /** Starts the game on the world folder, carries out the lines and stops it; returns what was printed. */
    String run(String... lines) {
        Function<String, String> game = Host.start(world);
        StringJoiner out = new StringJoiner("\n");
        // Every line adds one entry even when it prints nothing; join prints nothing, so the
        // outputs start with a newline.
        for (String line : lines) out.add(game.apply(line));
        // The answer to stop is not collected; the restart test shows the other case, a game
        // dropped without this line.
        game.apply("stop");
        return out.toString();
    }

    static final String MONITOR = "place monitor 2 64 2 north", CAMERA = "place camera 4 66 2 south";
    static final String LINK = "click Verbinden #2", U1 = "click U1 Ring  ·  Flughafen";

    @Test
    void placingRegistersDevicesAndOnlyTheAllowedPlayerMayUseThem() {
        String out = run(PAUL, MONITOR, "print messages", CAMERA, "print messages",
                GAST, "place camera 6 64 2 north", "use 2 64 2", "break 4 66 2", "print block 4 66 2", "print screen");
        // Join prints nothing, each place prints true, and each print messages prints the action
        // bar line naming the new device with number 01.
        assertTrue(out.startsWith("\ntrue\nAktionsleiste: Sentinel · Monitor 01 registriert. Rechtsklick zum Öffnen.\n"
                + "true\nAktionsleiste: Sentinel · Kamera 01 registriert. Rechtsklick zum Öffnen.\n"), out);
        // As Gast, place gives false, use gives field_5814 and opens no screen, and break gives
        // false, so the camera at 4 66 2 keeps yaw 0 and pitch 12.
        assertTrue(out.endsWith("\nfalse\nfield_5814\nfalse\nsentinel:camera {facing=south} {yaw=0.0, pitch=12.0}\nkein Bildschirm offen"), out);
    }

    @Test
    void rightClickOpensTheOverviewAtAMonitorAndTheSetupAtACamera() {
        String out = run(PAUL, MONITOR, CAMERA, "use 2 64 2", "print screen", "key esc", "use 4 66 2", "print screen");
        assertTrue(out.contains("Seite: overview\nTexte: S E N T I N E L | SECURITY SYSTEM | Monitor 01 | ● 0 VERBUNDEN"), out);
        assertTrue(out.contains("Seite: edit\nTexte: S E N T I N E L | SECURITY SYSTEM | Kamera 01"), out);
    }

    @Test
    void camerasAreLinkedAndUnlinkedOnTheConnectPage() {
        // pages[0] is all output before the first dump; pages[1] follows the link and pages[2]
        // follows Trennen.
        String[] pages = run(PAUL, MONITOR, CAMERA, "use 2 64 2", "click Verbinden", LINK, "print screen", "click Trennen", "print screen")
                .split("Seite: ");
        assertTrue(pages[1].contains("● 1 VERBUNDEN") && pages[1].contains("[Trennen]") && pages[1].contains("Kamera verbunden."), pages[1]);
        assertTrue(pages[2].contains("● 0 VERBUNDEN") && pages[2].contains("[Verbinden] [Einrichten]"), pages[2]);
    }

    @Test
    void liveViewPutsThePlayerAtTheLensTurnsSwitchesAndGoesBack() {
        // LINK is clicked twice so that both cameras end up linked and Nächste > has a second one
        // to switch to.
        String out = run(PAUL, MONITOR, CAMERA, "place camera 6 66 2 west", "use 2 64 2", "click Verbinden", LINK, LINK,
                "click Übersicht", "click Live öffnen", "print player", "click Links", "click Nach oben", "print player",
                "click Ausrichtung reset", "click Rechts", "click Nach unten", "print player", "click Nächste >", "print player",
                "click < Vorherige", "print player", "click < Übersicht", "print player", "print screen");
        String[] players = out.lines().filter(l -> l.startsWith("Paul")).toArray(String[]::new);
        assertTrue(players[0].startsWith("Paul 4.50 64.88 2.79 Blick 0.0/12.0 spectator fliegt=true"), out);
        // Links then Nach oben moved the view by 10 degrees each: 0/12 became -10/2.
        assertTrue(players[1].contains("Blick -10.0/2.0 spectator"), out);
        assertTrue(players[2].contains("Blick 10.0/22.0 spectator"), out);
        // Nächste > moves to the west-facing camera at 6 66 2, which starts at yaw 90.
        assertTrue(players[3].startsWith("Paul 6.21 64.88 2.50 Blick 90.0/12.0 spectator"), out);
        assertTrue(players[4].startsWith("Paul 4.") && players[4].contains("Blick 10.0/22.0"), out);
        // Going back to the overview returns Paul to where he stood, in survival and not flying.
        assertTrue(players[5].startsWith("Paul 0.50 64.00 0.50 Blick 0.0/0.0 survival fliegt=false"), out);
        assertTrue(out.contains("Seite: overview\nTexte: S E N T I N E L | SECURITY SYSTEM | Monitor 01"), out);
    }

    @Test
    void camerasMonitorsAndRoomsAreRenamedAddedAssignedAndDeleted() {
        // type 1 fills text field 1 before the click that takes it; clickat 250 20 clicks a screen
        // position rather than a labelled button.
        String out = run(PAUL, MONITOR, CAMERA, "use 2 64 2", "click Räume", "type 1 Büro", "click + Erstellen", "type 1 Halle",
                "click + Erstellen", "click Büro  ·  0 Kameras", "type 1 Lager", "click Speichern", "click Verbinden", LINK,
                "click Einrichten", "type 1 Eingang", "click Speichern", "click Lager #2", "clickat 250 20", "type 1 Zentrale",
                "click Speichern", "click Räume", "click Halle  ·  0 Kameras", "click Raum löschen …", "click Löschen",
                "print screen", "click Verbinden", "print screen");
        String[] pages = out.split("Seite: ");
        assertTrue(pages[1].startsWith("rooms\nTexte: S E N T I N E L | SECURITY SYSTEM | Zentrale |"), pages[1]);
        // Halle was deleted; Büro, renamed Lager, counts its one camera in the singular, against 0
        // Kameras before.
        assertTrue(pages[1].contains("[Lager] {} [+ Erstellen] [Lager  ·  1 Kamera]\n"), pages[1]);
        assertTrue(pages[2].contains("| Eingang | Lager |"), pages[2]);
    }

    @Test
    void disruptionsAreSetAndClearedFromTheMonitorAndReachTheDisplays() throws IOException {
        withMtr();
        String out = run(PAUL, MONITOR, "use 2 64 2", "click Störungen", "print screen", U1, "type 1 Bauarbeiten", "type 2 Ersatzverkehr",
                "click Störung anzeigen", "pids 10 68 10 1", "click U2 Nord", "type 1 Umleitung", "key enter", "print screen",
                "click ⚠ U1 Ring  ·  Flughafen   ·   Bauarbeiten / Ersatzverkehr", "click Störung aufheben", "print screen",
                "pids 10 68 10 1 | Eigene", "click Alle aufheben", "print screen", "pids 30 68 10 2 | Eigene");
        String[] pages = out.split("Seite: ");
        assertTrue(pages[1].contains("| U1 Ring  ·  Flughafen | U2 Nord | Linien aktualisiert."), pages[1]);
        // The pids at platform 1 shows the notice as four rows: the first centered, the second
        // from the second typed field, and the last two empty.
        assertTrue(pages[1].contains("\nCENTER Bauarbeiten\nLEFT Ersatzverkehr\nLEFT \nLEFT \n"), pages[1]);
        assertTrue(pages[2].contains("| ⚠ U1 Ring  ·  Flughafen   ·   Bauarbeiten / Ersatzverkehr | ⚠ U2 Nord   ·   Umleitung |"), pages[2]);
        // With U1 cleared, the still disrupted U2 is listed ahead of U1.
        assertTrue(pages[3].contains("| ⚠ U2 Nord   ·   Umleitung | U1 Ring  ·  Flughafen | Störung aufgehoben – Anzeigen laufen wieder normal."), pages[3]);
        // Platform 1 now shows its own row Eigene; the trailing true is what click Alle aufheben
        // printed.
        assertTrue(pages[3].endsWith("\nCENTER Eigene\nLEFT \nLEFT \nLEFT \ntrue\n"), pages[3]);
        assertTrue(pages[4].contains("| U1 Ring  ·  Flughafen | U2 Nord | Alle Störungen aufgehoben."), pages[4]);
        assertTrue(pages[4].endsWith("\nCENTER Eigene\nLEFT \nLEFT \nLEFT "), pages[4]);
    }

    @Test
    void commandsGiveListDisruptClearAndReturn() throws IOException {
        withMtr();
        // stoerung finds the line from lower-case u1 as well, and /n splits the text into two
        // rows.
        String out = run(PAUL, "/sentinel give", "print player", "/sentinel stoerung u1 Bauarbeiten /n Ersatzverkehr", "/sentinel lines",
                "/sentinel stoerung U1 aus", "/sentinel stoerung U1", "/sentinel stoerung U9 Umleitung", MONITOR, CAMERA, "use 2 64 2", "click Verbinden", LINK,
                "click Übersicht", "click Live öffnen", "/sentinel return", "print screen", "print player");
        // The two empty lines are join and give, which print nothing; the player line then shows
        // the one monitor and four cameras given.
        assertTrue(out.startsWith("""


                Paul 0.50 64.00 0.50 Blick 0.0/0.0 survival fliegt=false Kamera=eigene Inventar=[sentinel:monitor x1, sentinel:camera x4]
                Sentinel · Störung für U1 Ring  ·  Flughafen auf 1 Bahnsteigen: „Bauarbeiten“ / „Ersatzverkehr“
                """), out);
        assertTrue(out.contains("U1 Ring  ·  Flughafen  [1 Bahnsteige]  ⚠ Bauarbeiten / Ersatzverkehr\n  U2 Nord  [1 Bahnsteige]"), out);
        assertTrue(out.contains("Sentinel · Störung für U1 Ring  ·  Flughafen aufgehoben.\nSentinel · Für U1 Ring  ·  Flughafen ist keine Störung aktiv.\n"
                + "Sentinel · Linie „U9“ nicht gefunden. /sentinel lines zeigt alle Linien."), out);
        assertTrue(out.endsWith("kein Bildschirm offen\nPaul 0.50 64.00 0.50 Blick 0.0/0.0 survival fliegt=false Kamera=eigene Inventar=[sentinel:monitor x1, sentinel:camera x4]"), out);
    }

    @Test
    void devicesRoomsAndDisruptionsSurviveARestartAndAViewerIsPutBackOnJoin() throws IOException {
        withMtr();
        run(PAUL, MONITOR, CAMERA, "use 2 64 2", "click Räume", "type 1 Büro", "click + Erstellen", "click Verbinden", LINK,
                "/sentinel stoerung U2 Umleitung");
        String out = run(PAUL, "use 2 64 2", "print screen", "pids 30 68 10 2");
        assertTrue(out.contains("Monitor 01 | ● 1 VERBUNDEN |") && out.contains("| Kamera 01 | Kein Raum zugewiesen |"), out);
        assertTrue(out.contains("[Büro]") && out.endsWith("\nCENTER Umleitung\nLEFT \nLEFT \nLEFT "), out);
        // The game ends without stopping while Paul watches the camera from 3 64 3.
        Function<String, String> crashed = Host.start(world);
        // No stop is sent to this game; out keeps only the last answer, which is the print player.
        for (String line : new String[] {PAUL, "tp 3 64 3", "use 2 64 2", "click Live öffnen", "print player"}) out = crashed.apply(line);
        assertTrue(out.contains(" spectator "), out);
        out = run(PAUL, "print player");
        // Rejoining in a new game puts Paul back where he stood before viewing, in survival and
        // not flying.
        assertTrue(out.contains("Paul 3.00 64.00 3.00 Blick 0.0/0.0 survival fliegt=false"), out);
    }

    @Test
    void aLoadedChunkGetsTheCameraPoseAndTheHeadIsDrawnTurned() {
        // x 40, z 2 lies in chunk 2 0 (40 / 16 = 2, 2 / 16 = 0), so the pose is turned from the
        // monitor while the camera's chunk is unloaded.
        String out = run(PAUL, MONITOR, "place camera 40 66 2 south", "render 40 66 2", "use 2 64 2", "click Verbinden", LINK,
                "unload 2 0", "click Einrichten", "click Links", "click Hoch", "load 2 0", "print block 40 66 2", "render 40 66 2");
        assertTrue(out.contains("sentinel:block/camera_head um Y 180.0, um X -12.0\n"), out);
        // Links and Hoch made yaw -10 and pitch 2 while the chunk was out; after load 2 0 the
        // block holds that pose, and the head is drawn at Y -170 and X -2, with X being the pitch
        // negated.
        assertTrue(out.endsWith("\nsentinel:camera {facing=south} {yaw=-10.0, pitch=2.0}\nsentinel:block/camera_head um Y -170.0, um X -2.0"), out);
    }

    @Test
    void sessionsDropActionsWithinTwoTicksAndEndWhenTheClientFallsSilentOrThePlayerWalksAway() {
        String out = run(PAUL, MONITOR, CAMERA, "use 2 64 2", "click Verbinden", LINK, "click Übersicht", "click Live öffnen",
                "click Links & click Links", "print player", "lag 400", "print screen", "print player",
                "use 2 64 2", "tp 12 64 2", "print screen", "tp 13 64 2", "print screen");
        // Two Links clicks on one line turn the view only once, to -10 rather than -20.
        assertTrue(out.contains("Blick -10.0/12.0 spectator"), out);
        // After lag 400 the session is over: no screen is open, and Paul is back in survival at
        // his start.
        assertTrue(out.contains("\nkein Bildschirm offen\nPaul 0.50 64.00 0.50 Blick 0.0/0.0 survival fliegt=false"), out);
        // With the monitor at x 2, the reopened overview stays open at x 12, and one more block to
        // x 13 closes it.
        assertTrue(out.contains("\nSeite: overview\n") && out.endsWith("\nkein Bildschirm offen"), out);
    }

    @Test
    void pidsShowsTheDisruptionThroughTheMixinsAndElseItsOwnRows() throws IOException {
        withMtr();
        String out = run(PAUL, "/sentinel stoerung U1 Bauarbeiten /n Ersatzverkehr", "pids 10 68 10 1", "pids 10 68 10 -",
                "pids 30 68 10 2 | Eigene Zeile | Zweite");
        String notice = "CENTER Bauarbeiten\nLEFT Ersatzverkehr\nLEFT \nLEFT ";
        // Platform 2 has no disruption, so its own rows, split at |, fill the first two of four
        // rows.
        assertTrue(out.endsWith(notice + "\n" + notice + "\nCENTER Eigene Zeile\nLEFT Zweite\nLEFT \nLEFT "), out);
    }
}
