/*
 * Stand-in for Minecraft's NBT binary codec: writes and reads compounds (numbers, booleans as
 * bytes, strings, long arrays, lists and child compounds) for saved files and packet buffers.
 */
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

public final class class_2507 {
    private class_2507() {
    }

    /**
     * Writes the entries and a closing 0 byte with no leading root type and name, unlike
     * Minecraft's NBT writer, which starts with type 10 and an empty name, so these bytes are not
     * in the game's format.
     */
    public static void write(class_2487 tag, DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : tag.values.entrySet()) {
            out.writeByte(type(e.getValue()));
            out.writeUTF(e.getKey());
            payload(e.getValue(), out);
        }
        out.writeByte(0);
    }

    public static class_2487 read(DataInput in) throws IOException {
        class_2487 tag = new class_2487();
        for (int type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.values.put(key, payload(type, in, false));
        }
        return tag;
    }

    private static int type(Object v) {
        if (v instanceof Boolean) return 1;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof String || v instanceof class_2519) return 8;
        if (v instanceof class_2499) return 9;
        if (v instanceof class_2487) return 10;
        if (v instanceof long[]) return 12;
        throw new IllegalArgumentException("not a tag value: " + v);
    }

    private static void payload(Object v, DataOutput out) throws IOException {
        switch (type(v)) {
            case 1 -> out.writeByte((Boolean) v ? 1 : 0);
            case 3 -> out.writeInt((Integer) v);
            case 4 -> out.writeLong((Long) v);
            case 5 -> out.writeFloat((Float) v);
            case 6 -> out.writeDouble((Double) v);
            case 8 -> out.writeUTF(v instanceof class_2519 s ? s.value : (String) v);
            case 9 -> {
                class_2499 list = (class_2499) v;
                out.writeByte(list.type());
                out.writeInt(list.size());
                for (class_2520 e : list) payload(e, out);
            }
            case 10 -> write((class_2487) v, out);
            default -> {
                long[] a = (long[]) v;
                out.writeInt(a.length);
                for (long x : a) out.writeLong(x);
            }
        }
    }

    /**
     * Type 1 comes back as a Boolean, so any nonzero byte becomes true, and short, byte array and
     * int array (2, 7, 11) fail as unknown types, all of which Minecraft reads.
     */
    private static Object payload(int type, DataInput in, boolean inList) throws IOException {
        switch (type) {
            case 1: return in.readByte() != 0;
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 8: { String s = in.readUTF(); return inList ? class_2519.method_23256(s) : s; }
            case 9: {
                int elementType = in.readByte();
                class_2499 list = new class_2499();
                for (int i = in.readInt(); i > 0; i--) list.add((class_2520) payload(elementType, in, true));
                return list;
            }
            case 10: return read(in);
            case 12: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return a;
            }
            default: throw new IOException("unknown tag type " + type);
        }
    }

    public static byte[] toBytes(class_2487 tag) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            write(tag, new DataOutputStream(bytes));
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class_2487 fromBytes(byte[] data) {
        try {
            return read(new DataInputStream(new ByteArrayInputStream(data)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
