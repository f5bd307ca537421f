// Stand-in for Fabric API's payload type registry: the codec of each payload id, per direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends ByteBuf> {
    private static final PayloadTypeRegistry<ByteBuf> PLAY_C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<ByteBuf> PLAY_S2C = new PayloadTypeRegistry<>();

    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<ByteBuf> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<ByteBuf> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        // A duplicate id quietly replaces the earlier codec here, while Fabric throws
        // IllegalArgumentException on a second registration.
        codecs.put(id.id(), codec);
    }

    @SuppressWarnings("unchecked")
    public class_9139<ByteBuf, class_8710> codec(class_2960 id) {
        class_9139<? super B, ? extends class_8710> codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload no registrado: " + id);
        return (class_9139<ByteBuf, class_8710>) codec;
    }

    /** Lo que cruza la red: el payload codificado en un ByteBuf y decodificado de vuelta. */
    public class_8710 send(class_8710 payload) {
        class_9139<ByteBuf, class_8710> codec = codec(payload.method_56479().id());
        ByteBuf buf = io.netty.buffer.Unpooled.buffer();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    public Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs() {
        return codecs;
    }
}
