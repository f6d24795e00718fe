/*
 * Registers the monitor and camera blocks, their items and the camera block entity type, along
 * with admin commands, an ACTION packet receiver and protection and lifecycle hooks. A player
 * opens a session at a registered device, and the static sessions map records the root device, the
 * camera being viewed and the captured origin. Each client ACTION changes the shared DeviceState
 * and is answered with a full OPEN snapshot. Viewing a camera stores a recovery copy of the
 * player's position, then pins the player to the camera lens every 10 ticks until the view stops.
 * Line disruptions, set by command or from a monitor, are kept in DeviceState and broadcast on
 * DISRUPTIONS.
 */
package at.sentinel;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Sentinel implements ModInitializer {
	/**
	 * Channel ids in the sentinel namespace: OPEN carries the session snapshot built by send,
	 * ACTION carries client requests, CLOSE tells the client its session ended, and DISRUPTIONS
	 * carries the whole disruption table.
	 */
	public static final class_2960 OPEN = id("open");
	public static final class_2960 ACTION = id("action");
	public static final class_2960 CLOSE = id("close");
	public static final class_2960 DISRUPTIONS = id("disruptions");
	public static final Logger LOGGER = LoggerFactory.getLogger("sentinel");

	public static final class_2248 MONITOR = new DeviceBlock(false);
	public static final class_2248 CAMERA = new CameraBlock();
	/**
	 * The block entity type is bound to CAMERA only, so monitors have no block entity.
	 */
	public static final class_2591<CameraBlockEntity> CAMERA_ENTITY = FabricBlockEntityTypeBuilder
			.create(CameraBlockEntity::new, CAMERA).build();

	public static class_2960 id(String path) {
		return new class_2960("sentinel", path);
	}

	/**
	 * The state is always looked up through method_30002 under "sentinel_network", so every
	 * dimension shares one DeviceState. DeviceState::new is the factory used when nothing is
	 * stored yet.
	 */
	public static DeviceState devices(MinecraftServer server) {
		return server.method_30002().method_17983().method_17924(DeviceState::read, DeviceState::new, "sentinel_network");
	}

	@Override
	public void onInitialize() {
		class_2378.method_10230(class_7923.field_41181, id("camera"), CAMERA_ENTITY);
		class_2378.method_10230(class_7923.field_41175, id("monitor"), MONITOR);
		// Each block gets an item under the same id as the block.
		class_2378.method_10230(class_7923.field_41178, id("monitor"), new class_1747(MONITOR, new class_1792.class_1793()));
		class_2378.method_10230(class_7923.field_41175, id("camera"), CAMERA);
		class_2378.method_10230(class_7923.field_41178, id("camera"), new class_1747(CAMERA, new class_1792.class_1793()));

		// Admin-Befehle: /sentinel lines (Linien übersichtlich listen) und
		// /sentinel stoerung <linie> <text /n text2> (Störungstext für eine ganze
		// Linie auf all ihren Bahnsteigen setzen; ohne Text = aufheben).
		CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) ->
				dispatcher.register(class_2170.method_9247("sentinel")
						.then(class_2170.method_9247("give").requires(s -> {
							// Only a player source whose UUID AccessPolicy allows can use give, so
							// a source without an entity is refused.
							return s.method_9228() instanceof class_3222 p && AccessPolicy.allows(p.method_5667());
						}).executes(c -> {
							class_3222 p = c.getSource().method_9207();
							p.method_7270(new class_1799(MONITOR, 1));
							p.method_7270(new class_1799(CAMERA, 4));
							return 1;
						}))
						.then(class_2170.method_9247("return").executes(c -> {
							end(c.getSource().method_9207(), true);
							return 1;
						}))
						.then(class_2170.method_9247("lines").requires(s -> {
							// A source with no entity passes, while an entity source must be an
							// allowed player.
							if (s.method_9228() != null) {
								if (!(s.method_9228() instanceof class_3222 p) || !AccessPolicy.allows(p.method_5667())) return false;
							}
							return true;
						}).executes(c -> {
							class_2168 src = c.getSource();
							// Falls back to the method_30002 world when the source has no world of
							// its own.
							class_3218 w = src.method_9225() != null ? src.method_9225() : src.method_9211().method_30002();
							// The reply is built inside the refresh callback from the line list it
							// supplies, and each line with an active disruption shows its two text
							// rows.
							MtrBridge.refresh(w, lines -> {
								DeviceState st = devices(src.method_9211());
								src.method_45068(class_2561.method_43470("Sentinel · " + lines.size() + " Linien in "
										+ w.method_27983().method_29177() + (MtrBridge.available() ? "" : " (MTR nicht installiert)")));
								for (MtrBridge.Line l : lines) {
									Disruption d = st.disruptions.get(l.key);
									src.method_45068(class_2561.method_43470("  "
											+ l.label() + "  [" + l.platforms.size() + " Bahnsteige]"
											+ (d == null ? "" : "  ⚠ " + d.line1 + " / " + d.line2)));
								}
							});
							return 1;
						}))
						.then(class_2170.method_9247("stoerung").requires(s -> {
							if (s.method_9228() != null) {
								if (!(s.method_9228() instanceof class_3222 p) || !AccessPolicy.allows(p.method_5667())) return false;
							}
							return true;
						}).then(class_2170.method_9244("linie", StringArgumentType.string())
								.executes(c -> disruptCommand(c.getSource(), StringArgumentType.getString(c, "linie"), ""))
								.then(class_2170.method_9244("text", StringArgumentType.greedyString())
										.executes(c -> disruptCommand(c.getSource(),
												StringArgumentType.getString(c, "linie"), StringArgumentType.getString(c, "text"))))))));

		// The payload is three strings capped at 32, 64 and 256 characters. Handling is queued
		// with server.execute so that sessions and DeviceState are changed on the server thread.
		ServerPlayNetworking.registerGlobalReceiver(ACTION, (server, p, handler, buf, sender) -> {
			String op = buf.method_10800(32);
			String target = buf.method_10800(64);
			String value = buf.method_10800(256);
			server.execute(() -> action(p, op, target, value));
		});
		ServerTickEvents.END_SERVER_TICK.register(Sentinel::tick);
		// Breaking a DeviceBlock is cancelled for players that AccessPolicy rejects; other blocks
		// are never affected.
		PlayerBlockBreakEvents.BEFORE.register((w, p, pos, state, entity) -> !(state.method_26204() instanceof DeviceBlock) || AccessPolicy.allows(p.method_5667()));
		// Attacking or using a DeviceBlock returns field_5814 for a rejected player; every other
		// case returns field_5811.
		AttackBlockCallback.EVENT.register((p, w, hand, pos, face) -> w.method_8320(pos).method_26204() instanceof DeviceBlock && !AccessPolicy.allows(p.method_5667()) ? class_1269.field_5814 : class_1269.field_5811);
		UseBlockCallback.EVENT.register((p, w, hand, hit) -> w.method_8320(hit.method_17777()).method_26204() instanceof DeviceBlock && !AccessPolicy.allows(p.method_5667()) ? class_1269.field_5814 : class_1269.field_5811);
		ServerChunkEvents.CHUNK_LOAD.register((w, chunk) -> {
			// Scans every device on each chunk load. The pose is restored only for a camera in
			// this dimension whose position lies in the loaded chunk and whose block is still
			// CAMERA.
			for (DeviceState.Device d : devices(w.method_8503()).all.values()) if (d.camera && d.dimension.equals(w.method_27983().method_29177().toString()) && new class_1923(d.pos).equals(chunk.method_12004()) && chunk.method_8320(d.pos).method_27852(CAMERA)) CameraBlockEntity.restoreLoadedPose(chunk, d);
		});
		// Disconnect ends the session without a CLOSE packet, which still restores the player's
		// origin through stopView.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> end(handler.field_14140, false));
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// The joining player alone gets the current disruption table.
			syncDisruptions(server, handler.field_14140);
			// A recovery entry remains when a view never ended normally. The player is put back at
			// the stored origin, and then the entry is removed and the state passed to method_80
			// so the restore happens only once.
			class_2487 n = devices(server).recovery.get(handler.field_14140.method_5845());
			if (n != null) {
				restore(handler.field_14140, n);
				devices(server).recovery.remove(handler.field_14140.method_5845());
				devices(server).method_80();
			}
		});
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
			// Ends every session so viewers are restored before shutdown, then clears the static
			// map, which would otherwise outlive the server instance.
			for (class_3222 p : server.method_3760().method_14571()) end(p, false);
			sessions.clear();
		});
	}

	/** /sentinel stoerung <linie> <text>: trägt die Störung für eine Bahnsteiglinie ein,
	 *  ohne Text wird eine bestehende Störung dieser Linie aufgehoben. */
	private static int disruptCommand(class_2168 src, String lineName, String text) {
		// The dimension is taken before the refresh so the disruption is recorded under the world
		// the command ran in.
		class_3218 w = src.method_9225() != null ? src.method_9225() : src.method_9211().method_30002();
		String dim = w.method_27983().method_29177().toString();
		MtrBridge.refresh(w, lines -> {
			// The number and name compare case-insensitively, but the key must equal the
			// lowercased input exactly. For example, " U1 " becomes "u1" and matches a line
			// numbered "U1"; the first match in list order wins.
			String wanted = lineName.strip().toLowerCase(java.util.Locale.ROOT);
			MtrBridge.Line line = lines.stream()
					.filter(l -> l.number.equalsIgnoreCase(wanted) || l.name.equalsIgnoreCase(wanted) || l.key.equals(wanted))
					.findFirst().orElse(null);
			if (line == null) {
				src.method_9213(class_2561.method_43470("Sentinel · Linie „" + lineName + "“ nicht gefunden. /sentinel lines zeigt alle Linien."));
				return;
			}
			DeviceState st = devices(src.method_9211());
			String t = text.strip().toLowerCase(java.util.Locale.ROOT);
			// Since t is lowercased, "AUS" or "Aufheben" also clear the line's disruption.
			if (t.isEmpty() || t.equals("aufheben") || t.equals("löschen") || t.equals("loeschen") || t.equals("aus")) {
				if (st.disruptions.remove(line.key) != null) {
					st.method_80();
					syncDisruptions(src.method_9211(), null);
					src.method_45068(class_2561.method_43470("Sentinel · Störung für " + line.label() + " aufgehoben."));
				} else {
					src.method_45068(class_2561.method_43470("Sentinel · Für " + line.label() + " ist keine Störung aktiv."));
				}
				return;
			}
			// The original text is split on the literal "/n" into at most two rows, so
			// "Bauarbeiten /n Ersatzverkehr" gives "Bauarbeiten " and " Ersatzverkehr", each
			// passed through Disruption.clean with a limit of 64.
			String[] rows = text.split("/n", 2);
			String l1 = Disruption.clean(rows[0], 64);
			String l2 = Disruption.clean(rows.length > 1 ? rows[1] : "", 64);
			// An existing entry is reused, so rewording a disruption keeps its original since
			// time; since is only set while it is still 0.
			Disruption x = st.disruptions.computeIfAbsent(line.key, k -> new Disruption());
			if (x.since == 0) x.since = System.currentTimeMillis();
			x.key = line.key;
			x.label = line.label();
			x.color = line.color;
			x.dimension = dim;
			x.line1 = l1;
			x.line2 = l2;
			// Stores a snapshot of the line's platform ids; refreshLines later replaces it when
			// the line's platforms change.
			x.platforms = line.platforms.stream().mapToLong(Long::longValue).toArray();
			st.method_80();
			syncDisruptions(src.method_9211(), null);
			src.method_45068(class_2561.method_43470("Sentinel · Störung für " + line.label() + " auf "
					+ line.platforms.size() + " Bahnsteigen: „" + l1 + "“ / „" + l2 + "“"));
		});
		// Returns 1 at once, whatever the refresh callback later reports.
		return 1;
	}

	/**
	 * Keyed by player UUID and holding at most one session per player; start ends any old session
	 * before putting a new one.
	 */
	private static final Map<UUID, Session> sessions = new HashMap<>();

	private static class Session {
		/**
		 * device is the id of the root device the session was opened at, and view is the id of the
		 * camera being viewed, or "" when none is.
		 */
		String device;
		String view = "";
		/**
		 * Non-null from the first camera view until stopView, so switching between cameras keeps
		 * the first origin.
		 */
		class_2487 origin;
		/**
		 * heartbeat is the tick of the last ACTION of any kind, including ping; lastAction is the
		 * tick of the last action that passed the throttle.
		 */
		long heartbeat;
		long lastAction;

		Session(String device, long tick) {
			this.device = device;
			this.heartbeat = tick;
		}
	}

	/**
	 * Only checks that the device exists and that AccessPolicy allows the player; the device's
	 * owner is not consulted.
	 */
	private static boolean mayUse(class_3222 p, DeviceState.Device d) {
		return d != null && AccessPolicy.allows(p.method_5667());
	}
	public static void open(class_3222 p, class_2338 pos) { start(p, pos); }
	public static void configureCamera(class_3222 p, class_2338 pos) { start(p, pos); }

	/**
	 * The checks run in order: registration, access, then the player state whose message asks to
	 * dismount and leave spectator mode, and finally whether the client can receive OPEN.
	 */
	private static void start(class_3222 p, class_2338 pos) {
		DeviceState st = devices(p.method_5682());
		DeviceState.Device d = st.find(p.method_37908().method_27983().method_29177().toString(), pos);
		if (d == null) {
			p.method_7353(class_2561.method_43470("Sentinel · Gerät bitte neu platzieren, um es zu registrieren."), true);
			return;
		}
		if (!mayUse(p, d)) {
			p.method_7353(class_2561.method_43470("Sentinel · Nur techwart42 darf diese Geräte benutzen."), true);
			return;
		}
		if (p.method_5765() || p.method_6113() || p.method_29504() || p.method_7325()) {
			p.method_7353(class_2561.method_43470("Sentinel · Bitte zuerst absteigen und den Zuschauermodus verlassen."), true);
			return;
		}
		if (!ServerPlayNetworking.canSend(p, OPEN)) {
			p.method_7353(class_2561.method_43470("Sentinel muss auch auf deinem Minecraft-Client installiert sein."), false);
			return;
		}
		// Ends any earlier session first, so an active view is restored rather than losing its
		// origin when the map entry is replaced.
		end(p, false);
		sessions.put(p.method_5667(), new Session(d.id, p.method_5682().method_3780()));
		send(p, "");
		// Refreshes the MTR lines of the player's world, and the callback resends the snapshot to
		// every session rooted in that dimension.
		refreshLines(p.method_51469(), false);
	}

	private static class_3218 world(MinecraftServer s, String dim) {
		// Returns null for a dimension id the server has no world for.
		return s.method_3847(class_5321.method_29179(class_7924.field_41223, new class_2960(dim)));
	}

	private static boolean exists(MinecraftServer server, DeviceState.Device d) {
		class_3218 w = world(server, d.dimension);
		// A device counts as present only while its block still matches its kind: CAMERA for
		// cameras and MONITOR otherwise.
		return w != null && w.method_8320(d.pos).method_27852(d.camera ? CAMERA : MONITOR);
	}

	private static boolean valid(class_3222 p, Session s) {
		DeviceState.Device d = devices(p.method_5682()).all.get(s.device);
		if (!mayUse(p, d) || !exists(p.method_5682(), d)) return false;
		// While viewing, the distance rule is skipped because the player sits at the camera.
		// Otherwise the player must be in the device's dimension with method_5707 to the block
		// center below 100.0.
		return s.origin != null || p.method_37908().method_27983().method_29177().toString().equals(d.dimension) && p.method_5707(class_243.method_24953(d.pos)) < 100.0;
	}

	private static void action(class_3222 p, String op, String target, String value) {
		Session s = sessions.get(p.method_5667());
		// Close is handled before the heartbeat update so that it works even after the session has
		// stopped being valid.
		if (s == null) return; if (op.equals("close")) { end(p, true); return; }
		long now = p.method_5682().method_3780();
		s.heartbeat = now;
		if (op.equals("ping")) return;
		if (!valid(p, s)) { end(p, true); return; }
		// Throttles to one action every 2 ticks. With lastAction at tick 100, an action at 101 is
		// dropped without a reply and one at 102 goes through.
		if (now - s.lastAction < 2) return; s.lastAction = now;
		DeviceState st = devices(p.method_5682());
		DeviceState.Device root = st.all.get(s.device);
		DeviceState.Device d = st.all.get(target);
		// The target must be a camera with the same owner as the root device; root is non-null
		// here because valid has passed.
		boolean allowed = d != null && d.camera && d.owner.equals(root.owner);
		// Removes control characters and § after stripping, then cuts the result to 40 characters
		// for names and rooms.
		String clean = value.strip().replaceAll("[\\p{Cntrl}§]", "");
		if (clean.length() > 40) clean = clean.substring(0, 40);
		String message = "";
		// Cases that return skip the method_80 and send at the end, so rejected requests get no
		// reply; unknown ops fall to default.
		switch (op) {
			case "refresh" -> {}
			case "lines" -> { refreshLines(p.method_51469(), true); return; }
			case "back" -> stopView(p, s);
			case "view" -> {
				// Only a monitor can view, and only cameras already in its links.
				if (!allowed || root.camera || !root.links.contains(d.id)) return;
				if (!exists(p.method_5682(), d)) { send(p, "Kamera nicht verfügbar. Gerät wurde entfernt."); return; }
				// Only the first view captures the origin. Its copy goes into recovery, and
				// method_80 and the storage's method_125 are called at once so the join handler
				// can restore the player if the session never ends normally.
				if (s.origin == null) {
					s.origin = capture(p);
					st.recovery.put(p.method_5845(), s.origin.method_10553());
					st.method_80();
					p.method_5682().method_30002().method_17983().method_125();
				}
				s.view = d.id;
				p.method_7336(class_1934.field_9219);
				move(p, d);
				p.method_18799(class_243.field_1353);
			}
			case "link" -> {
				if (allowed && !root.camera) {
					root.links.add(d.id);
					message = "Kamera verbunden.";
				}
			}
			case "unlink" -> {
				if (!root.camera) {
					// Unlinking needs no allowed check and removes by the raw target string,
					// ending the view if that camera was being watched.
					root.links.remove(target);
					if (s.view.equals(target)) stopView(p, s);
				}
			}
			case "rename" -> { if (allowed && !clean.isEmpty()) d.name = clean; }
			case "monitor_name" -> { if (!clean.isEmpty()) root.name = clean; }
			case "disrupt" -> {
				if (root.camera) return; // Störungen werden nur am Bildschirm eingetragen
				// Uses the player's current dimension and the lines MtrBridge already holds,
				// without the refresh the command does.
				String dim = p.method_37908().method_27983().method_29177().toString();
				MtrBridge.Line line = MtrBridge.line(dim, target);
				if (line == null) { send(p, MtrBridge.available() ? "Linie nicht gefunden – bitte Liste aktualisieren." : "MTR ist auf dem Server nicht installiert."); return; }
				// Splits the raw value, not clean, on newlines with limit -1, so "A\n" yields "A"
				// and "". Each row is cut by Disruption.clean to 64, and both rows empty is
				// rejected.
				String[] rows = value.split("\\n", -1);
				String l1 = Disruption.clean(rows[0], 64);
				String l2 = Disruption.clean(rows.length > 1 ? rows[1] : "", 64);
				if (l1.isEmpty() && l2.isEmpty()) { send(p, "Bitte mindestens eine Zeile eingeben."); return; }
				Disruption x = st.disruptions.computeIfAbsent(line.key, k -> new Disruption());
				if (x.since == 0) x.since = System.currentTimeMillis();
				x.key = line.key;
				x.label = line.label();
				x.color = line.color;
				x.dimension = dim;
				x.line1 = l1;
				x.line2 = l2;
				x.platforms = line.platforms.stream().mapToLong(Long::longValue).toArray();
				st.method_80();
				syncDisruptions(p.method_5682(), null);
				message = line.platforms.isEmpty() ? "Störung gespeichert – die Linie hat aber noch keine Bahnsteige."
						: "Störung läuft auf " + line.platforms.size() + " Bahnsteig" + (line.platforms.size() == 1 ? "" : "en") + " im Wechsel mit den Abfahrten.";
			}
			case "undisrupt" -> {
				// target is the line key, and the entry is removed whatever its dimension; the
				// state change is passed to method_80 after the switch.
				if (st.disruptions.remove(target) != null) {
					syncDisruptions(p.method_5682(), null);
					message = "Störung aufgehoben – Anzeigen laufen wieder normal.";
				}
			}
			case "undisrupt_all" -> {
				if (!st.disruptions.isEmpty()) {
					st.disruptions.clear();
					syncDisruptions(p.method_5682(), null);
					message = "Alle Störungen aufgehoben.";
				}
			}
			// A camera can only be assigned a room its owner already has, or "" to unassign it.
			case "assign" -> { if (allowed && (clean.isEmpty() || st.rooms(root.owner).contains(clean))) d.room = clean; }
			// Each owner is capped at 128 rooms. Deleting a room also clears it from every device
			// of that owner.
			case "room_add" -> { if (!clean.isEmpty() && st.rooms(root.owner).size() < 128) st.rooms(root.owner).add(clean); }
			case "room_delete" -> { st.rooms(root.owner).remove(clean); for (DeviceState.Device x : st.all.values()) if (x.owner.equals(root.owner) && x.room.equals(clean)) x.room = ""; }
			case "room_rename" -> {
				if (!clean.isEmpty() && st.rooms(root.owner).contains(target) && !st.rooms(root.owner).contains(clean)) {
					// Rebuilds the set to keep the room order: with [A, B, C], renaming B to X
					// gives [A, X, C]. A rename onto an existing name is refused.
					LinkedHashSet<String> renamed = new LinkedHashSet<>();
					for (String r : st.rooms(root.owner)) renamed.add(r.equals(target) ? clean : r);
					st.rooms.put(root.owner, renamed);
					for (DeviceState.Device x : st.all.values()) if (x.owner.equals(root.owner) && x.room.equals(target)) x.room = clean;
				}
			}
			case "turn" -> {
				if (!allowed) return;
				switch (value) {
					// Yaw steps by 10 degrees freely, while pitch is clamped to -65..75; pitch 70
					// turned down becomes min(75, 80) = 75.
					case "left" -> d.yaw -= 10;
					case "right" -> d.yaw += 10;
					case "up" -> d.pitch = Math.max(-65, d.pitch - 10);
					case "down" -> d.pitch = Math.min(75, d.pitch + 10);
					case "reset" -> {
						class_3218 w = world(p.method_5682(), d.dimension);
						// Reset takes the yaw from the block's FACING property when the block is
						// present, and always sets pitch to 12.
						if (w != null && exists(p.method_5682(), d)) d.yaw = w.method_8320(d.pos).method_11654(DeviceBlock.FACING).method_10144();
						d.pitch = 12;
					}
					default -> {}
				}
				d.yaw = class_3532.method_15393(d.yaw);
				class_3218 cameraWorld = world(p.method_5682(), d.dimension);
				// The block entity is synced only while the camera block exists, and a viewer of
				// this camera is moved to the new pose at once.
				if (cameraWorld != null && exists(p.method_5682(), d)) CameraBlockEntity.sync(cameraWorld, d.pos);
				if (s.view.equals(d.id)) move(p, d);
			}
			default -> { return; }
		}
		// Every completed case passes the state to method_80 and sends a fresh snapshot, even when
		// the message is empty.
		st.method_80();
		send(p, message);
	}

	/**
	 * Records the dimension, exact coordinates, rotation, game mode id and flying flag, which
	 * restore reads back by the same keys.
	 */
	private static class_2487 capture(class_3222 p) {
		class_2487 n = new class_2487();
		n.method_10582("dimension", p.method_37908().method_27983().method_29177().toString());
		n.method_10549("x", p.method_23317());
		n.method_10549("y", p.method_23318());
		n.method_10549("z", p.method_23321());
		n.method_10548("yaw", p.method_36454());
		n.method_10548("pitch", p.method_36455());
		n.method_10569("mode", p.field_13974.method_14257().method_8379());
		n.method_10556("flying", p.method_31549().field_7479);
		return n;
	}

	private static void restore(class_3222 p, class_2487 n) {
		class_3218 w = world(p.method_5682(), n.method_10558("dimension"));
		// Falls back to the method_30002 world when the stored dimension no longer exists.
		if (w == null) w = p.method_5682().method_30002();
		p.method_14224(p);
		p.method_14251(w, n.method_10574("x"), n.method_10574("y"), n.method_10574("z"), n.method_10583("yaw"), n.method_10583("pitch"));
		p.method_7336(class_1934.method_8384(n.method_10550("mode")));
		// Flying is restored only when the player's abilities still allow it through field_7478.
		p.method_31549().field_7479 = n.method_10577("flying") && p.method_31549().field_7478;
		p.method_7355();
		// Zeroes velocity and field_6017 so the player lands at the origin standing still.
		p.method_18799(class_243.field_1353);
		p.field_6017 = 0;
		p.method_5682().method_3760().method_14617();
	}

	private static void move(class_3222 p, DeviceState.Device d) {
		class_3218 w = world(p.method_5682(), d.dimension);
		if (w == null) return;
		// The lens is the block corner plus (0.5, 0.5625, 0.5), pushed 0.3 along the direction
		// from pitch and yaw. A camera at (10, 64, -3) centres at (10.5, 64.5625, -2.5) before
		// that push.
		class_243 lens = class_243.method_24954(d.pos).method_1031(0.5, 0.5625, 0.5).method_1019(class_243.method_1030(d.pitch, d.yaw).method_1021(0.3));
		// Lowers y by method_5751 so the player's eyes, not their feet, sit at the lens.
		p.method_14251(w, lens.field_1352, lens.field_1351 - p.method_5751(), lens.field_1350, d.yaw, d.pitch);
	}

	private static void stopView(class_3222 p, Session s) {
		// Restores only when an origin was captured, then drops the recovery copy; view is cleared
		// in every case.
		if (s.origin != null) {
			restore(p, s.origin);
			s.origin = null;
			DeviceState st = devices(p.method_5682());
			st.recovery.remove(p.method_5845());
			st.method_80();
			p.method_5682().method_30002().method_17983().method_125();
		}
		s.view = "";
	}

	private static void end(class_3222 p, boolean notify) {
		// The session is removed before the view stops so nothing else sees it while the player is
		// restored.
		Session s = sessions.remove(p.method_5667());
		if (s != null) stopView(p, s);
		if (notify && ServerPlayNetworking.canSend(p, CLOSE)) {
			ServerPlayNetworking.send(p, CLOSE, PacketByteBufs.empty());
		}
	}

	private static void tick(MinecraftServer server) {
		// Alle 6000 Ticks die Linien neu laden, damit Bahnsteig-Änderungen in aktive Störungen übernommen werden.
		if (server.method_3780() % 6000 == 0 && !devices(server).disruptions.isEmpty()) {
			for (class_3218 w : server.method_3738()) {
				if (devices(server).disruptions.values().stream().anyMatch(d -> d.dimension.equals(w.method_27983().method_29177().toString()))) {
					refreshLines(w, false);
				}
			}
		}
		if (server.method_3780() % 10 != 0) return;
		for (class_3222 p : new ArrayList<>(server.method_3760().method_14571())) {
			Session s = sessions.get(p.method_5667());
			if (s == null) continue;
			// A session ends after more than 300 ticks without any ACTION, once it is no longer
			// valid, or when method_29504 is true.
			if (server.method_3780() - s.heartbeat > 300 || !valid(p, s) || p.method_29504()) {
				end(p, true);
				continue;
			}
			if (!s.view.isEmpty()) {
				DeviceState.Device d = devices(server).all.get(s.view);
				if (d == null || !exists(server, d)) {
					stopView(p, s);
					send(p, "Signal verloren – Kamera entfernt.");
				}
				else {
					// While viewing, the view game mode and the lens position are reapplied every
					// 10 ticks, with velocity zeroed so the player cannot drift away.
					if (!p.method_7325()) p.method_7336(class_1934.field_9219);
					move(p, d);
					p.method_18799(class_243.field_1353);
				}
			}
		}
	}

	private static void send(class_3222 p, String message) {
		// Without a session nothing is sent; a root device missing from the state ends the session
		// instead.
		Session s = sessions.get(p.method_5667()); if (s == null) return;
		DeviceState st = devices(p.method_5682());
		DeviceState.Device root = st.all.get(s.device);
		if (root == null) { end(p, true); return; }
		class_2487 n = new class_2487();
		n.method_10566("root", root.nbt());
		n.method_10582("view", s.view);
		n.method_10582("message", message);
		class_2499 ds = new class_2499();
		// At most 2048 cameras of the root's owner are included, while lines come from the root
		// device's dimension.
		st.all.values().stream().filter(d -> d.camera && d.owner.equals(root.owner)).limit(2048).forEach(d -> ds.add(d.nbt()));
		n.method_10566("cameras", ds);
		class_2499 rs = new class_2499();
		st.rooms(root.owner).forEach(r -> rs.add(class_2519.method_23256(r)));
		n.method_10566("rooms", rs);
		class_2499 ls = new class_2499();
		for (MtrBridge.Line l : MtrBridge.lines(root.dimension)) {
			class_2487 c = new class_2487();
			c.method_10582("key", l.key);
			c.method_10582("label", l.label());
			c.method_10569("color", l.color);
			c.method_10569("platforms", l.platforms.size());
			ls.add(c);
		}
		n.method_10566("lines", ls);
		n.method_10556("mtr", MtrBridge.available());
		class_2499 xs = new class_2499();
		// The snapshot carries every disruption, not only those of the root's dimension.
		st.disruptions.values().forEach(d -> xs.add(d.nbt()));
		n.method_10566("disruptions", xs);
		class_2540 b = PacketByteBufs.create();
		b.method_10794(n);
		ServerPlayNetworking.send(p, OPEN, b);
	}

	/** Lädt die MTR-Linien dieser Dimension und schickt sie an alle Sessions dort. */
	private static void refreshLines(class_3218 world, boolean notify) {
		MtrBridge.refresh(world, lines -> {
			DeviceState st = devices(world.method_8503());
			boolean changed = false;
			String dim = world.method_27983().method_29177().toString();
			for (Disruption d : st.disruptions.values()) { // Bahnsteiglisten nachziehen
				if (!d.dimension.equals(dim)) continue;
				MtrBridge.Line l = MtrBridge.line(dim, d.key);
				if (l == null) continue;
				long[] ids = l.platforms.stream().mapToLong(Long::longValue).toArray();
				// A disruption is rewritten only when its platform ids or label differ; color is
				// updated only together with them.
				if (Arrays.equals(ids, d.platforms) && d.label.equals(l.label())) continue;
				d.platforms = ids;
				d.label = l.label();
				d.color = l.color;
				changed = true;
			}
			// One method_80 and one broadcast cover all changed disruptions of this refresh.
			if (changed) { st.method_80(); syncDisruptions(world.method_8503(), null); }
			for (class_3222 p : world.method_8503().method_3760().method_14571()) {
				Session s = sessions.get(p.method_5667());
				if (s == null) continue;
				DeviceState.Device root = st.all.get(s.device);
				// Only sessions whose root device is in this dimension get the snapshot.
				if (root != null && root.dimension.equals(dim)) send(p, notify ? "Linien aktualisiert." : "");
			}
		});
	}

	/** Server → Client: die vollständige Störungstabelle (an {@code only} oder alle Spieler, die den Kanal empfangen können). */
	public static void syncDisruptions(MinecraftServer server, class_3222 only) {
		class_2487 n = new class_2487();
		class_2499 xs = new class_2499();
		devices(server).disruptions.values().forEach(d -> xs.add(d.nbt()));
		n.method_10566("disruptions", xs);
		// With only set, just that player is sent the table, as on join; otherwise every online
		// player is.
		for (class_3222 p : only != null ? List.of(only) : server.method_3760().method_14571()) {
			if (!ServerPlayNetworking.canSend(p, DISRUPTIONS)) continue;
			// A new buffer is written for each recipient, and players without the DISRUPTIONS
			// channel are skipped.
			class_2540 b = PacketByteBufs.create();
			b.method_10794(n);
			ServerPlayNetworking.send(p, DISRUPTIONS, b);
		}
	}
}
