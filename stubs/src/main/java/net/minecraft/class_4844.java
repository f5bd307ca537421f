// Stand-in for Minecraft's Uuids.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

public final class class_4844 {
    public static final class_9139<ByteBuf, UUID> field_48453 = class_9139.of(
            (buf, uuid) -> { buf.writeLong(uuid.getMostSignificantBits()); buf.writeLong(uuid.getLeastSignificantBits()); },
            buf -> new UUID(buf.readLong(), buf.readLong()),
            (buf, arg) -> { UUID uuid = UUID.fromString(arg); buf.writeLong(uuid.getMostSignificantBits()); buf.writeLong(uuid.getLeastSignificantBits()); });
}
