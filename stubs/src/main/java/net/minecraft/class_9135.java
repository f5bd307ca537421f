// Stand-in for Minecraft's PacketCodecs: the primitive buffer codecs.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class class_9135 {
    public static final class_9139<ByteBuf, Boolean> field_48547 = class_9139.of(
            (buf, v) -> buf.writeBoolean(v), ByteBuf::readBoolean, (buf, arg) -> buf.writeBoolean(Boolean.parseBoolean(arg)));
    public static final class_9139<ByteBuf, Integer> field_48550 = class_9139.of(
            class_9135::writeVarInt, class_9135::readVarInt, (buf, arg) -> writeVarInt(buf, Integer.parseInt(arg)));
    public static final class_9139<ByteBuf, Integer> field_49675 = class_9139.of(
            (buf, v) -> buf.writeInt(v), ByteBuf::readInt, (buf, arg) -> buf.writeInt(Integer.parseInt(arg)));
    public static final class_9139<ByteBuf, String> field_48554 = class_9139.of(
            class_9135::writeString, class_9135::readString, (buf, arg) -> writeString(buf, arg.equals("\"\"") ? "" : arg));

    public static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return class_9139::list;
    }

    static void writeVarInt(ByteBuf buf, int value) {
        while ((value & -128) != 0) {
            buf.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    static int readVarInt(ByteBuf buf) {
        int value = 0;
        // There is no five-byte limit here; the game's VarInt reader throws on a longer run.
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    private static void writeString(ByteBuf buf, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    private static String readString(ByteBuf buf) {
        // There is no maximum-length check, unlike the game's string codec, which rejects strings
        // over its limit.
        byte[] bytes = new byte[readVarInt(buf)];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
