/*
 * Builds a full-screen control panel from one tagged data snapshot (device, cameras, rooms, lines,
 * disruptions), lets the user act on it, and sends every action to the server as an
 * op/target/value packet through send. read fills the state and update merges each fresh snapshot.
 * method_25426 then rebuilds all widgets and deferred drawings from the current page, and
 * method_25394 paints the chrome, those drawings, the widgets and a timed notice in that order.
 * The page-builder methods share one pageNo and the text-field references input and input2, which
 * exist only until the next rebuild. Closing sends a "close" op once, guarded by serverClosed.
 */
package at.sentinel.client;

import at.sentinel.DeviceState;
import at.sentinel.Disruption;
import at.sentinel.Sentinel;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/** Sentinel control screen: live view, camera setup, linking, rooms and line disruptions. */
public final class SecurityScreen extends class_437 {
    private static final int BG = 0xFF0C1118, PANEL = 0xFF121B25, LINE = 0xFF273543;
    private static final int INK = 0xFFEDF3F8, MUTED = 0xFF8C9FAD, ACCENT = 0xFF61E5BC;
    private static final int PIDS = 0xFF0A0A0A, PIDS_TEXT = 0xFFFF8C1A, WARN = 0xFFFFB347;

    /**
     * The device this screen belongs to; when its camera flag is set, the screen is limited to
     * that camera's setup page.
     */
    private DeviceState.Device root;
    private final List<DeviceState.Device> cameras = new ArrayList<>();
    private final List<String> rooms = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    /**
     * Keyed by line key, and a later entry with the same key replaces an earlier one; insertion
     * order is the server's order.
     */
    private final Map<String, Disruption> disruptions = new LinkedHashMap<>();
    private boolean mtr;
    /**
     * Id of the camera shown live; empty means the panel pages are shown instead of the live view.
     */
    private String view = "";
    private String message = "";
    /**
     * Selects the page builder in method_25426: overview, connect, edit, rooms, roomEdit,
     * deleteRoom, monitor, disruptions or disruptionEdit.
     */
    private String page = "overview";
    /**
     * Room name the camera lists are limited to; "*" shows every room.
     */
    private String filter = "*";
    private String editing = "";
    private String roomEdit = "";
    private String lineEdit = "";
    private String search = "";
    /**
     * Unsaved text of the two disruption fields; null means no draft, so the stored disruption
     * text or an empty string is used.
     */
    private String draft1 = null;
    private String draft2 = null;
    /**
     * pageNo is shared by every paged page and reset by navigate; roomPage pages only the sidebar
     * room list and is kept across pages.
     */
    private int pageNo, roomPage;
    private int ticks;
    private int side = 124, left;
    /**
     * Wall-clock millisecond time until which message is drawn as a notice.
     */
    private long noticeUntil;
    private boolean immersive;
    /**
     * When true, method_25432 skips sending its own close op because one was already sent.
     */
    public boolean serverClosed;
    /**
     * References to the text fields of the current page, nulled on every rebuild, so handlers must
     * read them before the next method_25426.
     */
    private class_342 input, input2;
    /**
     * Deferred draw calls collected while widgets are built and replayed every frame; cleared on
     * each rebuild so stale pages never paint.
     */
    private final List<RunnableDraw> drawings = new ArrayList<>();

    /**
     * Reads the snapshot first because the camera check needs root. A camera device opens directly
     * on its own setup page.
     */
    public SecurityScreen(class_2487 data) {
        super(class_2561.method_43470("Sentinel · Sicherheitszentrale"));
        read(data);
        if (root.camera) {page = "edit"; editing = root.id;}
    }

    /**
     * Replaces every list and map wholesale with the snapshot's contents, so nothing from the
     * previous snapshot survives. A non-empty message shows for 4.5 seconds; an empty one leaves
     * the current notice untouched.
     */
    private void read(class_2487 n) {
        root = DeviceState.Device.read(n.method_10562("root"));
        view = n.method_10558("view");
        String msg = n.method_10558("message");
        if (!msg.isEmpty()) {message = msg; noticeUntil = System.currentTimeMillis() + 4500;}
        cameras.clear();
        // 10 = compound entries, 8 = string entries
        class_2499 cs = n.method_10554("cameras", 10);
        for (int i = 0; i < cs.size(); i++) cameras.add(DeviceState.Device.read(cs.method_10602(i)));
        rooms.clear();
        class_2499 rs = n.method_10554("rooms", 8);
        for (int i = 0; i < rs.size(); i++) rooms.add(rs.method_10608(i));
        mtr = n.method_10577("mtr");
        lines.clear();
        class_2499 ls = n.method_10554("lines", 10);
        for (int i = 0; i < ls.size(); i++) {
            class_2487 c = ls.method_10602(i);
            lines.add(new Line(c.method_10558("key"), c.method_10558("label"), c.method_10550("color"), c.method_10550("platforms")));
        }
        disruptions.clear();
        class_2499 xs = n.method_10554("disruptions", 10);
        for (int i = 0; i < xs.size(); i++) {
            Disruption d = Disruption.read(xs.method_10602(i));
            disruptions.put(d.key, d);
        }
    }

    /**
     * A draw step deferred until render time, so labels and panels built during method_25426 are
     * painted each frame without being widgets.
     */
    @FunctionalInterface private interface RunnableDraw { void draw(class_332 context); }
    /**
     * Line entry from the snapshot: key matches disruption keys, color is combined with an opaque
     * alpha byte before drawing, and platforms is only shown as a count.
     */
    private static final class Line {
        final String key, label; final int color, platforms;
        Line(String key, String label, int color, int platforms) {this.key = key; this.label = label; this.color = color; this.platforms = platforms;}
    }

    /**
     * Saves the text typed into the current fields before read, because the rebuild creates new
     * fields and would otherwise lose the user's drafts or search text. The rebuild only happens
     * while field_22787 is set.
     */
    public void update(class_2487 n) {
        if (page.equals("disruptionEdit") && input != null && input2 != null) {
            draft1 = input.method_1882();
            draft2 = input2.method_1882();
        } else if (page.equals("disruptions") && input != null) search = input.method_1882();
        read(n);
        SentinelClient.viewing(!view.isEmpty());
        if (field_22787 != null) method_25426();
    }

    /**
     * Rebuilds everything from scratch: clears widgets and drawings, drops the field references,
     * then adds the sidebar and hands off to one page builder.
     */
    @Override protected void method_25426() {
        method_37067();
        drawings.clear();
        input = null;
        input2 = null;
        // Sidebar width is a quarter of the screen width, clamped to 108–154; for example width
        // 480 gives 120, and width 800 gives 154. Content starts 16 pixels to its right.
        side = Math.min(154, Math.max(108, field_22789 / 4));
        left = side + 16;
        SentinelClient.viewing(!view.isEmpty());
        // The live view gets only its own controls, with no sidebar or page builder.
        if (!view.isEmpty()) {live(); return;}
        // This close button must be the first widget added, because the camera rule below skips
        // exactly one child before disabling the next four.
        button(field_22789 - 65, 12, 53, 22, "Schließen", false, this::method_25419);
        button(12, 61, side - 24, 24, "Übersicht", page.equals("overview"), () -> navigate("overview"));
        button(12, 88, side - 24, 24, "Verbinden", page.equals("connect"), () -> navigate("connect"));
        button(12, 115, side - 24, 24, "Räume", page.equals("rooms"), () -> navigate("rooms"));
        boolean onDisruptions = page.equals("disruptions") || page.equals("disruptionEdit");
        // Entering the list clears the search and sends a "lines" op, so the server sends fresh
        // line data.
        button(12, 142, side - 24, 24,
                disruptions.isEmpty() ? "Störungen" : "Störungen (" + disruptions.size() + ")",
                onDisruptions, () -> {search = ""; navigate("disruptions"); send("lines", "", "");});
        // A camera's own screen only offers its setup page: disable the navigation buttons.
        if (root.camera) method_25396().stream().filter(c -> c instanceof class_4185).skip(1).limit(4).forEach(c -> ((class_4185) c).field_22763 = false);
        // Number of room buttons that fit below the fixed header rows; for example height 350
        // gives (350 − 239) / 22 = 5, and a very short screen gives 0 and hides the room list.
        // When the rooms need the pager, the rows end above it: (350 − 256) / 22 = 4.
        int roomSlots = Math.max(0, (field_22790 - (rooms.size() > (field_22790 - 239) / 22 ? 256 : 239)) / 22);
        // Clamps roomPage to the last page, for a list that shrank or a screen that grew.
        roomPage = roomSlots > 0 && rooms.size() > roomSlots ? Math.min(roomPage, (rooms.size() - 1) / roomSlots) : 0;
        label("RÄUME", 18, 178, MUTED);
        button(12, 191, side - 24, 20, "Alle Kameras", filter.equals("*"), () -> {filter = "*"; navigate("overview");});
        for (int i = 0; i < roomSlots && i + roomPage * roomSlots < rooms.size(); i++) {
            String r = rooms.get(i + roomPage * roomSlots);
            button(12, 215 + i * 22, side - 24, 20, r, filter.equals(r), () -> {filter = r; navigate("overview");});
        }
        if (roomSlots > 0 && rooms.size() > roomSlots) {
            button(12, field_22790 - 43, 35, 18, "<", false, () -> {roomPage = Math.max(0, roomPage - 1); method_25426();});
            // The forward pager wraps around: 12 rooms in 5 slots make 3 pages, so from roomPage 2
            // it goes back to 0. The backward pager stops at 0.
            button(side - 47, field_22790 - 43, 35, 18, ">", false, () -> {roomPage = (roomPage + 1) % ((rooms.size() + roomSlots - 1) / roomSlots); method_25426();});
        }
        switch (page) {
            case "overview", "connect" -> overview();
            case "edit" -> edit();
            case "rooms" -> roomList();
            case "roomEdit" -> roomEdit();
            case "deleteRoom" -> deleteRoom();
            case "monitor" -> monitor();
            case "disruptions" -> disruptionList();
            case "disruptionEdit" -> disruptionEdit();
            default -> {}
        }
    }

    /**
     * Every page change resets paging and rebuilds, so a page never opens at a page number that
     * belonged to another list.
     */
    private void navigate(String next) {
        page = next;
        pageNo = 0;
        method_25426();
    }

    /**
     * Linear lookup by id; returns null when the camera is no longer in the snapshot, which
     * callers treat as removed.
     */
    private DeviceState.Device camera(String id) {
        return cameras.stream().filter(d -> d.id.equals(id)).findFirst().orElse(null);
    }

    /**
     * The connect page lists every known camera so any of them can be linked; other pages list
     * only cameras linked to root. Both apply the room filter.
     */
    private List<DeviceState.Device> shown() {
        return cameras.stream().filter(d -> (page.equals("connect") || root.links.contains(d.id))
                && (filter.equals("*") || d.room.equals(filter))).toList();
    }

    /**
     * Lays the cameras out as cards in a grid. Two columns are used when the content area is at
     * least 420 pixels wide, and rows come from the height. For example height 360 gives (360 −
     * 135) / 68 = 3 rows, 6 cards per page, and 14 cameras need 3 pages.
     */
    private void overview() {
        boolean c = page.equals("connect");
        label(c ? "Kameras verbinden" : filter.equals("*") ? "Deine Livekameras" : filter, left, 61, INK);
        label(c ? "Platziere Kameras, dann verbinde sie hier." : "Kamera auswählen, um das Livebild zu öffnen.", left, 78, MUTED);
        if (c && !filter.equals("*")) button(field_22789 - 81, 58, 65, 20, "Alle zeigen", false, () -> {filter = "*"; method_25426();});
        List<DeviceState.Device> list = shown();
        int content = field_22789 - left - 16;
        int cols = content >= 420 ? 2 : 1;
        int rows = Math.max(1, (field_22790 - 135) / 68);
        int per = cols * rows;
        int pages = Math.max(1, (list.size() + per - 1) / per);
        // Clamps pageNo to the last page, which also caps mouse-wheel paging and handles lists
        // that shrank after an update.
        pageNo = Math.min(pageNo, pages - 1);
        if (list.isEmpty()) {
            label(c ? "Noch keine Kameras in diesem Bereich." : "Hier ist noch keine Kamera verbunden.", left, 118, INK);
            label(c ? "/give @s sentinel:camera" : "Öffne „Verbinden“ und wähle deine Geräte.", left, 138, MUTED);
        }
        // Splits the width between the columns after a 10-pixel gap; card i goes to column i %
        // cols and row i / cols.
        int cardW = (content - (cols - 1) * 10) / cols;
        for (int i = 0; i < per && i + pageNo * per < list.size(); i++) {
            DeviceState.Device d = list.get(i + pageNo * per);
            int x = left + i % cols * (cardW + 10);
            int y = 100 + i / cols * 68;
            drawings.add(g -> {
                g.method_25294(x, y, x + cardW, y + 61, PANEL);
                // The card's left stripe shows its link state: accent when linked, plain line
                // colour otherwise.
                g.method_25294(x, y, x + 2, y + 61, root.links.contains(d.id) ? ACCENT : LINE);
            });
            label(d.name, x + 12, y + 9, INK);
            label(d.room.isEmpty() ? "Kein Raum zugewiesen" : d.room, x + 12, y + 24, MUTED);
            int bw = Math.min(91, cardW / 2 - 12);
            int by = y + 39;
            String act = c ? (root.links.contains(d.id) ? "Trennen" : "Verbinden") : "Live öffnen";
            button(x + 12, by, bw, 17, act, !c,
                    () -> send(c ? (root.links.contains(d.id) ? "unlink" : "link") : "view", d.id, ""));
            button(x + cardW - bw - 10, by, bw, 17, "Einrichten", false, () -> {editing = d.id; navigate("edit");});
        }
        pagination(pages);
    }

    /**
     * Clamps in both directions without wrapping; nothing is drawn for a single page.
     */
    private void pagination(int pages) {
        if (pages <= 1) return;
        button(left, field_22790 - 49, 29, 20, "<", false, () -> {pageNo = Math.max(0, pageNo - 1); method_25426();});
        label((pageNo + 1) + " / " + pages, left + 41, field_22790 - 43, MUTED);
        button(field_22789 - 45, field_22790 - 49, 29, 20, ">", false, () -> {pageNo = Math.min(pages - 1, pageNo + 1); method_25426();});
    }

    /**
     * Creates the shared name field in the content column, at least 80 pixels wide, and stores it
     * in input for the Save handlers.
     */
    private void field(String value, int y) {
        input = new class_342(field_22793, left, y, Math.max(80, field_22789 - left - 105), 23, class_2561.method_43470("Name"));
        input.method_1880(40);
        input.method_1852(value);
        input.method_1868(INK);
        input.method_1860(MUTED);
        method_37063(input);
    }

    /**
     * Setup page for the camera in editing; shows a notice if the camera has gone. The rename
     * sends the field text unchanged.
     */
    private void edit() {
        DeviceState.Device d = camera(editing);
        if (d == null) {label("Kamera wurde entfernt.", left, 65, INK); return;}
        label("Kamera einrichten", left, 61, INK);
        field(d.name, 81);
        button(field_22789 - 93, 81, 77, 23, "Speichern", true, () -> send("rename", d.id, input.method_1882()));
        label("RAUM ZUWEISEN", left, 117, MUTED);
        // Entry 0 is a synthetic "Ohne Raum" item that assigns the empty room, so the list holds
        // one entry more than rooms. Rooms are paged with per = (height − 212) / 23 and at least
        // one per page.
        int per = Math.max(1, (field_22790 - 212) / 23);
        int total = rooms.size() + 1;
        int pages = Math.max(1, (total + per - 1) / per);
        pageNo = Math.min(pageNo, pages - 1);
        for (int i = 0; i < per && pageNo * per + i < total; i++) {
            int k = pageNo * per + i;
            String r = k == 0 ? "" : rooms.get(k - 1);
            button(left, 132 + i * 23, field_22789 - left - 16, 20, r.isEmpty() ? "Ohne Raum" : r, d.room.equals(r), () -> send("assign", d.id, r));
        }
        label("Ausrichtung: " + Math.round(d.yaw) + "° / " + Math.round(d.pitch) + "°", left, field_22790 - 73, MUTED);
        String[] titles = {"Links", "Rechts", "Hoch", "Runter", "Reset"};
        String[] ops = {"left", "right", "up", "down", "reset"};
        // The five turn buttons share the width equally with 1-pixel gaps; each sends a "turn" op
        // with its direction.
        int bw = (field_22789 - left - 20) / 5;
        for (int i = 0; i < 5; i++) {
            String op = ops[i];
            button(left + i * (bw + 1), field_22790 - 58, bw, 20, titles[i], false, () -> send("turn", d.id, op));
        }
        if (pages > 1) {
            button(field_22789 - 82, 112, 30, 17, "<", false, () -> {pageNo = Math.max(0, pageNo - 1); method_25426();});
            // The forward pager wraps to the first page, while the backward one stops at 0.
            button(field_22789 - 47, 112, 31, 17, ">", false, () -> {pageNo = (pageNo + 1) % pages; method_25426();});
        }
    }

    private void roomList() {
        label("Räume verwalten", left, 61, INK);
        field("", 81);
        // Blank names are never sent; the untrimmed text is sent otherwise.
        button(field_22789 - 93, 81, 77, 23, "+ Erstellen", true, () -> {if (!input.method_1882().isBlank()) send("room_add", "", input.method_1882());});
        int per = Math.max(1, (field_22790 - 160) / 29);
        int pages = Math.max(1, (rooms.size() + per - 1) / per);
        pageNo = Math.min(pageNo, pages - 1);
        if (rooms.isEmpty()) label("z. B. Eingang, Büro oder Lager", left, 122, MUTED);
        for (int i = 0; i < per && i + pageNo * per < rooms.size(); i++) {
            String r = rooms.get(i + pageNo * per);
            // Counts all cameras in the room, linked or not.
            long count = cameras.stream().filter(d -> d.room.equals(r)).count();
            button(left, 116 + i * 29, field_22789 - left - 16, 25, r + "  ·  " + count + " Kamera" + (count == 1 ? "" : "s"), false,
                    () -> {roomEdit = r; navigate("roomEdit");});
        }
        pagination(pages);
    }

    /**
     * The rename sends the old name as target and the new text as value, then returns to the room
     * list at once without waiting for a reply.
     */
    private void roomEdit() {
        label("Raum bearbeiten", left, 61, INK);
        field(roomEdit, 85);
        button(field_22789 - 93, 85, 77, 23, "Speichern", true, () -> {send("room_rename", roomEdit, input.method_1882()); navigate("rooms");});
        button(left, 125, field_22789 - left - 16, 24, "Raum löschen …", false, () -> navigate("deleteRoom"));
        label("Kameras bleiben beim Löschen erhalten.", left, 161, MUTED);
    }

    /**
     * After delete, the filter is reset to all because it may still name the deleted room.
     */
    private void deleteRoom() {
        label("Raum wirklich löschen?", left, 64, INK);
        label(roomEdit, left, 86, ACCENT);
        label("Die Kameras erhalten die Zuordnung „Ohne Raum“.", left, 112, MUTED);
        button(left, 140, 94, 24, "Abbrechen", false, () -> navigate("rooms"));
        button(left + 102, 140, Math.max(80, field_22789 - left - 118), 24, "Löschen", false, () -> {
            send("room_delete", "", roomEdit);
            filter = "*";
            navigate("rooms");
        });
    }

    /** Lines matching the search text, lines with an active disruption first. */
    private List<Line> shownLines() {
        // Case-insensitive substring match on the label, with the query trimmed; an empty query
        // matches every line.
        String q = search.strip().toLowerCase(Locale.ROOT);
        // Copied into an ArrayList because a Stream toList result cannot be sorted in place.
        List<Line> list = new ArrayList<>(lines.stream()
                .filter(l -> q.isEmpty() || l.label.toLowerCase(Locale.ROOT).contains(q)).toList());
        // Sorting on a boolean puts false first, so disrupted lines lead; List.sort is stable, so
        // the snapshot order is kept within each group.
        list.sort(Comparator.comparing(l -> !disruptions.containsKey(l.key)));
        return list;
    }

    /**
     * Search field, paged line rows and empty-state hints, with 27-pixel rows starting at y 124.
     */
    private void disruptionList() {
        label("Störungen", left, 61, INK);
        label(disruptions.isEmpty()
                ? "Linie wählen und Text eingeben – erscheint auf allen Anzeigen der Linie."
                : disruptions.size() + " aktive Störung" + (disruptions.size() == 1 ? "" : "en") + " · Linie antippen zum Bearbeiten.",
                left, 78, MUTED);
        // The search field narrows by 96 pixels when the "Alle aufheben" button needs the space.
        input = new class_342(field_22793, left, 96, Math.max(80, field_22789 - left - 16 - (disruptions.isEmpty() ? 0 : 96)), 20, class_2561.method_43470("Suche"));
        input.method_1880(40);
        input.method_1852(search);
        input.method_47404(class_2561.method_43470("Linie suchen …").method_27694(s -> s.method_36139(MUTED)));
        input.method_1868(INK);
        input.method_1863(t -> {
            // Skips the rebuild when the text is unchanged. Otherwise the search is stored, paging
            // restarts at 0, and the list is rebuilt so filtering is live.
            if (t.equals(search)) return;
            search = t;
            pageNo = 0;
            method_25426();
            // After method_25426, input refers to the freshly built field, not the one that fired
            // this handler.
            if (input != null) {
                // Rebuilding the widgets drops focus: take it back and move the caret to the end
                // so the user can keep typing.
                method_48265(input);
                input.method_1872();
            }
        });
        method_37063(input);
        if (!disruptions.isEmpty()) {
            button(field_22789 - 104, 96, 88, 20, "Alle aufheben", false, () -> send("undisrupt_all", "", ""));
        }
        List<Line> list = shownLines();
        int rowH = 27;
        int top = 124;
        int per = Math.max(1, (field_22790 - top - 40) / rowH);
        int pages = Math.max(1, (list.size() + per - 1) / per);
        pageNo = Math.min(pageNo, pages - 1);
        // The three empty cases are checked in order: the server reports no line support, no lines
        // have arrived yet, or the search matches nothing.
        if (list.isEmpty()) {
            if (!mtr) label("MTR (Transit Railway) ist auf dem Server nicht installiert.", left, top + 6, INK);
            else if (lines.isEmpty()) {
                label("Linien werden geladen …", left, top + 6, INK);
                label("Es erscheinen alle nicht versteckten MTR-Linien dieser Welt.", left, top + 22, MUTED);
            } else label("Keine Linie passt zu „" + search + "“.", left, top + 6, INK);
        }
        for (int i = 0; i < per && i + pageNo * per < list.size(); i++) {
            Line l = list.get(i + pageNo * per);
            Disruption d = disruptions.get(l.key);
            int y = top + i * rowH;
            // ORing in 0xFF000000 sets the alpha byte, so a line colour sent as plain RGB is drawn
            // opaque.
            int color = 0xFF000000 | l.color;
            drawings.add(g -> g.method_25294(left, y, left + 4, y + 23, color));
            String lbl = d == null ? l.label
                    : "⚠ " + l.label + "   ·   " + d.line1 + (d.line2.isEmpty() ? "" : " / " + d.line2);
            button(left + 8, y, field_22789 - left - 24, 23, lbl, false, () -> {
                // Clears drafts so the edit page starts from the stored disruption text instead of
                // leftovers from another line.
                lineEdit = l.key; draft1 = null; draft2 = null; navigate("disruptionEdit");
            });
            if (d != null) {
                // Underline marks a line with an active disruption.
                drawings.add(g -> g.method_25294(left + 8, y + 22, field_22789 - 16, y + 23, WARN));
            }
        }
        pagination(pages);
    }

    /**
     * Editor for one line's disruption text. When the line is gone but its disruption remains, the
     * title, colour and platform count come from the stored disruption, so it can still be
     * cleared.
     */
    private void disruptionEdit() {
        Line l = lines.stream().filter(x -> x.key.equals(lineEdit)).findFirst().orElse(null);
        Disruption d = disruptions.get(lineEdit);
        if (l == null && d == null) {
            label("Linie nicht mehr vorhanden.", left, 65, INK);
            button(left, 90, 110, 22, "< Zurück", false, () -> navigate("disruptions"));
            return;
        }
        String title = l != null ? l.label : d.label;
        int color = 0xFF000000 | (l != null ? l.color : d.color);
        int platforms = l != null ? l.platforms : d.platforms.length;
        drawings.add(g -> g.method_25294(left, 58, left + 4, 74, color));
        label(title, left + 10, 61, INK);
        label(d == null ? "Neue Störung · Anzeige auf " + platforms + " Bahnsteig" + (platforms == 1 ? "" : "en")
                : "Aktiv seit " + Instant.ofEpochMilli(d.since).atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("dd.MM. HH:mm")) + " · "
                + platforms + " Bahnsteig" + (platforms == 1 ? "" : "e"), left + 10, 78, MUTED);
        // Short screens use a compact layout: smaller fields and preview, and the buttons in one row.
        boolean compact = field_22790 < 330;
        int w = field_22789 - left - 16;
        int fh = compact ? 18 : 20;
        int y1 = compact ? 92 : 100;
        int y2 = compact ? 126 : 140;
        int py = compact ? 160 : 194;
        int ph = compact ? 32 : 44;
        label("ZEILE 1", left, y1, MUTED);
        input = new class_342(field_22793, left, y1 + 12, w, fh, class_2561.method_43470("Zeile 1"));
        input.method_1880(64);
        // Text source in priority order: unsaved draft, then the stored disruption, then empty.
        input.method_1852(draft1 != null ? draft1 : d != null ? d.line1 : "");
        input.method_1868(INK);
        input.method_47404(class_2561.method_43470("z. B. Störung auf Linie 80").method_27694(s -> s.method_36139(MUTED)));
        method_37063(input);
        label("ZEILE 2", left, y2, MUTED);
        input2 = new class_342(field_22793, left, y2 + 12, w, fh, class_2561.method_43470("Zeile 2"));
        input2.method_1880(64);
        input2.method_1852(draft2 != null ? draft2 : d != null ? d.line2 : "");
        input2.method_1868(INK);
        input2.method_47404(class_2561.method_43470("z. B. Bitte Ersatzverkehr nutzen").method_27694(s -> s.method_36139(MUTED)));
        method_37063(input2);
        // Keep the drafts alive across every keystroke without a full rebuild, which would drop
        // focus.
        input.method_1863(t -> draft1 = t);
        input2.method_1863(t -> draft2 = t);
        if (!compact) label("VORSCHAU FAHRGASTANZEIGE", left, py - 12, MUTED);
        // The preview reads both fields on every frame, so it follows typing without any rebuild.
        drawings.add(g -> {
            g.method_25294(left, py, left + w, py + ph, PIDS);
            g.method_49601(left, py, w, ph, LINE);
            String a = input == null ? "" : input.method_1882();
            String b = input2 == null ? "" : input2.method_1882();
            int gap = compact ? 13 : 17;
            int top = compact ? 6 : 9;
            g.method_51433(field_22793, field_22793.method_27523(a, w - 16), left + 8, py + top, PIDS_TEXT, false);
            g.method_51433(field_22793, field_22793.method_27523(b, w - 16), left + 8, py + top + gap, PIDS_TEXT, false);
        });
        int by = py + ph + (compact ? 6 : 12);
        int bh = compact ? 20 : 24;
        // Compact button widths are percentages of the row; for example w = 300 with an active
        // disruption gives save 108, clear 104 and back 300 − 218 − 6 = 76. Without a disruption,
        // save is min(130, w − 82) and back takes the rest.
        int bw = compact ? (d == null ? Math.min(130, w - 82) : (w - 12) * 38 / 100)
                : Math.min(150, w / 2 - 4);
        int bw2 = compact ? (w - 12) * 36 / 100 : Math.min(130, w / 2 - 4);
        button(left, by, bw, bh, d == null ? "Störung anzeigen" : compact ? "Speichern" : "Änderung speichern", true,
                this::submitDisruption);
        if (d != null) button(left + bw + 6, by, bw2, bh, "Störung aufheben", false,
                () -> {send("undisrupt", lineEdit, ""); navigate("disruptions");});
        if (compact) {
            int used = d == null ? bw : bw + 6 + bw2;
            button(left + used + 6, by, w - used - 6, bh, "< Zurück", false, () -> navigate("disruptions"));
        } else {
            button(left, by + 30, 90, 20, "< Zurück", false, () -> navigate("disruptions"));
            label(l == null
                    ? "Die Linie existiert in MTR nicht mehr – Störung kann nur aufgehoben werden."
                    : "Die Anzeigen der Linie wechseln zwischen Abfahrten und diesen Zeilen – wie eine Pinsel-Notiz.",
                    left, by + 58, MUTED);
        }
        // Focuses the first line so typing can start immediately after opening.
        method_48265(input);
    }

    /**
     * Trims both lines and refuses to send when both are empty, showing a 3-second notice instead.
     * Otherwise it sends them joined by a newline as one value and drops the drafts so the list
     * shows the server's text.
     */
    private void submitDisruption() {
        if (input == null || input2 == null) return;
        String a = input.method_1882().strip(), b = input2.method_1882().strip();
        if (a.isEmpty() && b.isEmpty()) {
            message = "Bitte mindestens eine Zeile eingeben.";
            noticeUntil = System.currentTimeMillis() + 3000;
            return;
        }
        send("disrupt", lineEdit, a + "\n" + b);
        draft1 = null;
        draft2 = null;
        navigate("disruptions");
    }

    /**
     * Renames root itself; the page opens from a click on the header name.
     */
    private void monitor() {
        label("Monitor benennen", left, 61, INK);
        field(root.name, 87);
        button(field_22789 - 93, 87, 77, 23, "Speichern", true, () -> send("monitor_name", "", input.method_1882()));
    }

    /**
     * Live-view controls over the camera image; nothing is built if the viewed camera is not in
     * the snapshot. "Back" is sent to the server instead of switching locally, so the server
     * decides when the view ends.
     */
    private void live() {
        DeviceState.Device d = camera(view);
        if (d == null) return;
        button(12, 12, 95, 23, "< Übersicht", false, () -> send("back", "", ""));
        button(field_22789 - 115, 12, 103, 23, immersive ? "Menü einblenden" : "Bild maximieren", false,
                () -> {immersive = !immersive; method_25426();});
        if (!immersive) {
            int bar = Math.min(154, field_22789 / 3);
            label("LIVE / SENTINEL", 18, 63, ACCENT);
            label(d.name, 18, 87, INK);
            label(d.room.isEmpty() ? "Ohne Raum" : d.room, 18, 103, MUTED);
            label("BLICKRICHTUNG", 18, 133, MUTED);
            button(18, 149, bar - 36, 22, "Nach oben", false, () -> send("turn", d.id, "up"));
            button(18, 176, (bar - 40) / 2, 22, "Links", false, () -> send("turn", d.id, "left"));
            button(22 + (bar - 40) / 2, 176, (bar - 40) / 2, 22, "Rechts", false, () -> send("turn", d.id, "right"));
            button(18, 203, bar - 36, 22, "Nach unten", false, () -> send("turn", d.id, "down"));
            // The reset button and ESC hint appear only when the screen is taller than 295 pixels,
            // so they do not overlap the bottom bar.
            if (field_22790 > 295) {
                button(18, 232, bar - 36, 20, "Ausrichtung reset", false, () -> send("turn", d.id, "reset"));
                label("ESC · Zur Übersicht", 18, field_22790 - 61, MUTED);
            }
        }
        // Previous and next cycle through linked cameras in snapshot order with wrap-around; for
        // example 3 linked with index 0, previous gives (0 − 1 + 3) % 3 = 2. With fewer than two
        // linked cameras the buttons do nothing.
        List<DeviceState.Device> linked = cameras.stream().filter(x -> root.links.contains(x.id)).toList();
        int index = linked.indexOf(d);
        button(12, field_22790 - 35, 93, 23, "< Vorherige", false,
                () -> {if (linked.size() > 1) send("view", linked.get((index - 1 + linked.size()) % linked.size()).id, "");});
        button(field_22789 - 105, field_22790 - 35, 93, 23, "Nächste >", false,
                () -> {if (linked.size() > 1) send("view", linked.get((index + 1) % linked.size()).id, "");});
    }

    /**
     * Deferred text, trimmed to fit: text starting in the sidebar stops 10 pixels before its edge,
     * other text 14 pixels before the right screen edge; a negative width becomes 0.
     */
    private void label(String value, int x, int y, int color) {
        drawings.add(g -> g.method_51433(field_22793,
                field_22793.method_27523(value, Math.max(0, (x < side ? side - 10 : field_22789 - 14) - x)),
                x, y, color, false));
    }

    private void button(int x, int y, int w, int h, String label, boolean accent, Runnable action) {
        method_37063(new FlatButton(x, y, w, h, label, accent, action));
    }

    /**
     * Flat button drawn by hand. Hover or focus brightens the fill, focus adds an accent outline,
     * and a button with field_22763 false gets a dark fill and muted text.
     */
    private static final class FlatButton extends class_4185 {
        private final boolean accent;

        FlatButton(int x, int y, int w, int h, String label, boolean accent, Runnable action) {
            super(x, y, w, h, class_2561.method_43470(label), b -> action.run(), field_40754);
            this.accent = accent;
        }

        @Override public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            boolean hi = method_49606() || method_25370();
            int fill = accent ? (hi ? 0xFF92F6D5 : ACCENT) : (hi ? 0xFF2D4353 : 0xFF1C2A37);
            context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, field_22763 ? fill : 0xFF141D26);
            if (method_25370()) context.method_49601(method_46426(), method_46427(), field_22758, field_22759, ACCENT);
            class_327 renderer = class_310.method_1551().field_1772;
            // Label is cut to the button width minus 8 and centred horizontally.
            String text = renderer.method_27523(method_25369().getString(), field_22758 - 8);
            context.method_51433(renderer, text, method_46426() + (field_22758 - renderer.method_1727(text)) / 2,
                    method_46427() + (field_22759 - 8) / 2, field_22763 ? (accent ? BG : INK) : MUTED, false);
        }
    }

    /**
     * Order matters: the background and chrome are drawn first, then the deferred drawings, then
     * the widgets via super, and the notice last so it covers everything.
     */
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (view.isEmpty()) {
            context.method_25294(0, 0, field_22789, field_22790, BG);
            context.method_25294(0, 47, side, field_22790 - 23, PANEL);
            context.method_25294(side, 47, side + 1, field_22790 - 23, LINE);
            context.method_25294(0, 46, field_22789, 47, LINE);
            context.method_51433(field_22793, "S E N T I N E L", 16, 15, INK, false);
            context.method_51433(field_22793, "SECURITY SYSTEM", 16, 29, MUTED, false);
            if (field_22789 > 410) context.method_51433(field_22793,
                    field_22793.method_27523(root.name, field_22789 - 240), side + 16, 22, MUTED, false);
            context.method_25294(0, field_22790 - 23, field_22789, field_22790, PANEL);
            context.method_25294(0, field_22790 - 24, field_22789, field_22790 - 23, LINE);
            context.method_51433(field_22793, "● " + root.links.size() + " VERBUNDEN", 12, field_22790 - 15, ACCENT, false);
            String hint = "ESC · Schließen";
            context.method_51433(field_22793, hint, field_22789 - field_22793.method_1727(hint) - 12, field_22790 - 15, MUTED, false);
        } else {
            // In the live view only translucent top and bottom bars and an optional side strip are
            // drawn, leaving the rest of the screen open for the camera image.
            context.method_25294(0, 0, field_22789, 46, 0xE60C1118);
            context.method_25294(0, field_22790 - 46, field_22789, field_22790, 0xE60C1118);
            if (!immersive) context.method_25294(0, 46, Math.min(154, field_22789 / 3), field_22790 - 46, 0xED0C1118);
            String time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            context.method_25300(field_22793, "● LIVE   " + time, field_22789 / 2, 20, ACCENT);
            DeviceState.Device d = camera(view);
            if (d != null && field_22789 > 420) context.method_25300(field_22793,
                    d.name + "  /  " + (d.room.isEmpty() ? "Ohne Raum" : d.room), field_22789 / 2, field_22790 - 27, INK);
        }
        for (RunnableDraw r : drawings) r.draw(context);
        super.method_25394(context, mouseX, mouseY, delta);
        if (System.currentTimeMillis() < noticeUntil) {
            int tw = Math.min(field_22789 - 24, field_22793.method_1727(message) + 24);
            context.method_25294((field_22789 - tw) / 2, field_22790 - 76, (field_22789 + tw) / 2, field_22790 - 52, 0xF027453D);
            context.method_25300(field_22793, field_22793.method_27523(message, tw - 16), field_22789 / 2, field_22790 - 68, INK);
        }
    }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicking the monitor name in the header opens the rename page.
        if (view.isEmpty() && mouseY < 46 && mouseX > side && mouseX < field_22789 - 70) {
            navigate("monitor");
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * ESC goes back one level: it leaves the live view through the server, returns from the
     * disruption editor to its list, and otherwise closes. Enter submits only in the disruption
     * editor.
     */
    @Override public boolean method_25404(int key, int scan, int modifiers) {
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            if (!view.isEmpty()) send("back", "", "");
            else if (page.equals("disruptionEdit")) navigate("disruptions");
            else method_25419();
            return true;
        }
        if ((key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) && page.equals("disruptionEdit")) {
            submitDisruption();
            return true;
        }
        return super.method_25404(key, scan, modifiers);
    }

    /**
     * Scrolling down moves to the next page and up to the previous one, on list pages only; the
     * lower bound is clamped here and the upper bound by the page builder on rebuild.
     */
    @Override public boolean method_25401(double mouseX, double mouseY, double amount) {
        if (view.isEmpty() && (page.equals("overview") || page.equals("connect") || page.equals("rooms") || page.equals("disruptions"))) {
            pageNo = Math.max(0, pageNo + (amount < 0 ? 1 : -1));
            method_25426();
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    /**
     * A "ping" op is sent every 40 ticks while the screen is open, and both text fields are
     * ticked.
     */
    @Override public void method_25393() {
        if (++ticks % 40 == 0) send("ping", "", "");
        if (input != null) input.method_1865();
        if (input2 != null) input2.method_1865();
    }

    @Override public boolean method_25421() {return false;}

    /**
     * Closing sends "close", marks it sent so method_25432 does not repeat it, restores client
     * state, and clears the screen.
     */
    @Override public void method_25419() {
        send("close", "", "");
        serverClosed = true;
        SentinelClient.restore();
        field_22787.method_1507(null);
    }

    /**
     * Always restores client state, and sends "close" only when method_25419 did not already send
     * it.
     */
    @Override public void method_25432() {
        SentinelClient.restore();
        if (!serverClosed) send("close", "", "");
    }

    /**
     * Drops the action silently when the server has not registered the Sentinel action channel;
     * otherwise writes op, target and value as three strings in that fixed order.
     */
    private void send(String op, String target, String value) {
        if (!ClientPlayNetworking.canSend(Sentinel.ACTION)) return;
        class_2540 buf = PacketByteBufs.create();
        buf.method_10788(op, 32);
        buf.method_10788(target, 64);
        buf.method_10788(value, 256);
        ClientPlayNetworking.send(Sentinel.ACTION, buf);
    }
}
