/*
 * Keeps the cameras and monitors, per-owner room names, raw recovery tags and disruption notices
 * in one saved object; method_75 writes it and read rebuilds it. Devices are keyed by a random
 * UUID id but located by dimension text plus position through find. Both add and remove use find,
 * so adding at an occupied spot first drops the entry already there. add and remove call method_80
 * so the change is saved, and removal also deletes the removed id from the links of every
 * remaining device.
 */
package at.sentinel;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

/** Persistent registry of cameras, monitors, rooms, recovery data and disruptions. */
public final class DeviceState extends class_18 {
    public static final class Device {
        /**
         * room defaults to empty; the other strings stay null until add or read fills them, and
         * find and nbt rely on them being non-null.
         */
        public String id, owner, dimension, name, room = "";
        public class_2338 pos;
        public boolean camera;
        /**
         * yaw defaults to 0 and pitch to 12, the same pitch default as CameraBlockEntity.
         */
        public float yaw, pitch = 12f;
        /**
         * Ids of linked devices, kept in insertion order with duplicates collapsed.
         */
        public Set<String> links = new LinkedHashSet<>();

        public class_2487 nbt() {
            class_2487 tag = new class_2487();
            tag.method_10582("id", id); tag.method_10582("owner", owner);
            tag.method_10582("dimension", dimension); tag.method_10582("name", name);
            // The position is stored as one packed long, which read unpacks.
            tag.method_10582("room", room); tag.method_10544("pos", pos.method_10063());
            tag.method_10556("camera", camera); tag.method_10548("yaw", yaw); tag.method_10548("pitch", pitch);
            class_2499 list = new class_2499();
            links.forEach(x -> list.add(class_2519.method_23256(x)));
            tag.method_10566("links", list);
            return tag;
        }

        public static Device read(class_2487 tag) {
            Device device = new Device();
            device.id = tag.method_10558("id"); device.owner = tag.method_10558("owner");
            device.dimension = tag.method_10558("dimension"); device.name = tag.method_10558("name");
            // Missing keys read as empty strings, so a tag without room gets the same default as a
            // new device.
            device.room = tag.method_10558("room");
            device.pos = class_2338.method_10092(tag.method_10537("pos"));
            device.camera = tag.method_10577("camera"); device.yaw = tag.method_10583("yaw");
            device.pitch = tag.method_10583("pitch");
            // Type 8 selects string entries; a missing list, or a list of another type, reads as
            // empty.
            class_2499 list = tag.method_10554("links", 8);
            for (int i = 0; i < list.size(); i++) device.links.add(list.method_10608(i));
            return device;
        }
    }

    public final Map<String, Device> all = new LinkedHashMap<>();
    /**
     * Room names for each owner id, kept in insertion order.
     */
    public final Map<String, LinkedHashSet<String>> rooms = new LinkedHashMap<>();
    /** Recovery entries stored as raw NBT by id. */
    public final Map<String, class_2487> recovery = new LinkedHashMap<>();
    /** Disruption notices keyed by line key. */
    public final Map<String, Disruption> disruptions = new LinkedHashMap<>();

    public Device find(String dim, class_2338 pos) {
        // A linear scan that returns the first match in insertion order, or null; dim is the
        // dimension identifier as text.
        return all.values().stream().filter(d -> d.dimension.equals(dim) && d.pos.equals(pos)).findFirst().orElse(null);
    }

    public void add(class_3222 player, class_2338 pos, class_2680 block, boolean camera) {
        String dim = player.method_37908().method_27983().method_29177().toString();
        // Clears any device already at this spot, which also drops links to its old id, so
        // re-placing a block replaces the entry rather than duplicating it.
        remove(dim, pos);
        Device d = new Device();
        // owner is the player's UUID in string form from method_5845.
        d.id = UUID.randomUUID().toString(); d.owner = player.method_5845(); d.dimension = dim;
        d.pos = pos.method_10062(); d.camera = camera;
        // The number is one plus the count of this owner's devices of the same kind. For example,
        // two cameras already owned give Kamera 03.
        long count = all.values().stream().filter(x -> x.owner.equals(d.owner) && x.camera == camera).count() + 1L;
        d.name = (camera ? "Kamera " : "Monitor ") + String.format("%02d", count);
        // The initial yaw follows the block's FACING, the same value that CameraBlockEntity starts
        // with.
        d.yaw = block.method_11654(DeviceBlock.FACING).method_10144();
        all.put(d.id, d);
        method_80();
        // The true flag shows the confirmation as an action-bar message instead of in chat.
        player.method_7353(class_2561.method_43470("Sentinel · " + d.name + " registriert. Rechtsklick zum Öffnen."), true);
    }

    public void remove(String dim, class_2338 pos) {
        Device d = find(dim, pos);
        if (d == null) return;
        all.remove(d.id);
        // Strips dangling references to the removed id from every remaining device's links.
        all.values().forEach(x -> x.links.remove(d.id));
        method_80();
    }

    public LinkedHashSet<String> rooms(String owner) {
        // Creates and stores an empty set on first access, so even a plain lookup adds the owner
        // key, which is then saved.
        return rooms.computeIfAbsent(owner, k -> new LinkedHashSet<>());
    }

    @Override public class_2487 method_75(class_2487 tag) {
        class_2499 devices = new class_2499();
        all.values().forEach(d -> devices.add(d.nbt()));
        tag.method_10566("devices", devices);
        class_2487 r = new class_2487();
        // Each owner becomes a key under rooms, holding a string list of room names.
        rooms.forEach((owner, list) -> { class_2499 l = new class_2499(); list.forEach(s -> l.add(class_2519.method_23256(s))); r.method_10566(owner, l); });
        tag.method_10566("rooms", r);
        class_2487 rec = new class_2487();
        // Recovery tags are written back under their ids as they are.
        recovery.forEach(rec::method_10566);
        tag.method_10566("recovery", rec);
        class_2499 ds = new class_2499();
        disruptions.values().forEach(d -> ds.add(d.nbt()));
        tag.method_10566("disruptions", ds);
        return tag;
    }

    public static DeviceState read(class_2487 tag) {
        DeviceState state = new DeviceState();
        // Type 10 selects compound entries. Stored ids become the map keys, so a later tag with
        // the same id replaces an earlier one.
        class_2499 list = tag.method_10554("devices", 10);
        for (int i = 0; i < list.size(); i++) {
            Device d = Device.read(list.method_10602(i));
            state.all.put(d.id, d);
        }
        class_2487 r = tag.method_10562("rooms");
        for (String owner : r.method_10541()) {
            class_2499 names = r.method_10554(owner, 8);
            for (int i = 0; i < names.size(); i++) state.rooms(owner).add(names.method_10608(i));
        }
        class_2487 rec = tag.method_10562("recovery");
        for (String id : rec.method_10541()) state.recovery.put(id, rec.method_10562(id));
        class_2499 ds = tag.method_10554("disruptions", 10);
        for (int i = 0; i < ds.size(); i++) {
            Disruption d = Disruption.read(ds.method_10602(i));
            // Notices with an empty key are dropped, and for a duplicate key the last one read
            // wins.
            if (!d.key.isEmpty()) state.disruptions.put(d.key, d);
        }
        return state;
    }
}
