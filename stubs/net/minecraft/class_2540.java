/* Stand-in for Minecraft's packet buffer over a netty buffer: strings with a maximum length and NBT compounds. */
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540() {
        this(Unpooled.buffer());
    }

    public class_2540 method_10788(String value, int maxLength) {
        if (value.length() > maxLength) throw new IllegalArgumentException("String too long (" + value.length() + " > " + maxLength + ")");
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length is a 4-byte int, not Minecraft's VarInt, and too-long strings throw
        // IllegalArgumentException instead of EncoderException.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_10800(int maxLength) {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > maxLength) throw new IllegalArgumentException("String too long (" + value.length() + " > " + maxLength + ")");
        return value;
    }

    public void method_10794(class_2487 tag) {
        // Null is written as an int -1 here; Minecraft writes a single end-tag byte.
        if (tag == null) { buf.writeInt(-1); return; }
        byte[] bytes = class_2507.toBytes(tag);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public class_2487 method_10798() {
        int length = buf.readInt();
        if (length < 0) return null;
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return class_2507.fromBytes(bytes);
    }
}
