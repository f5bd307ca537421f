// Stand-in for Minecraft's ComponentType: a kind of item data with its codecs.
package net.minecraft;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

public class class_9331<T> {
    private final Codec<T> codec;
    private final class_9139<? super ByteBuf, T> packetCodec;

    class_9331(Codec<T> codec, class_9139<? super ByteBuf, T> packetCodec) {
        this.codec = codec;
        this.packetCodec = packetCodec;
    }

    public static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    public Codec<T> getCodec() {
        return codec;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_49658.getId(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super ByteBuf, T> packetCodec;

        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9332<T> method_57882(class_9139<? super ByteBuf, T> packetCodec) {
            this.packetCodec = packetCodec;
            return this;
        }

        public class_9331<T> method_57880() {
            // An unset packet codec stays null here; the game's builder derives one from the
            // codec, failing if that is also missing.
            return new class_9331<>(codec, packetCodec);
        }
    }
}
