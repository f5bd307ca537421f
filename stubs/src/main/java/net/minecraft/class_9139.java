// Stand-in for Minecraft's PacketCodec: encodes a value into a buffer and decodes it back.
package net.minecraft;

import com.mojang.datafixers.util.Function5;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** Escribe en el buffer lo que dicen las palabras de la consola (`send`), como lo escribiría encode. */
    void writeArgs(B buf, Iterator<String> args);

    static <B, V> class_9139<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder, BiConsumer<B, String> argWriter) {
        // writeArgs has no counterpart on the game's packet codec; a codec made by of takes
        // exactly one console word per value.
        return create(encoder, decoder, (buf, args) -> argWriter.accept(buf, args.next()));
    }

    private static <B, V> class_9139<B, V> create(BiConsumer<B, V> encoder, Function<B, V> decoder, BiConsumer<B, Iterator<String>> argsWriter) {
        return new class_9139<>() {
            public V decode(B buf) { return decoder.apply(buf); }
            public void encode(B buf, V value) { encoder.accept(buf, value); }
            public void writeArgs(B buf, Iterator<String> args) { argsWriter.accept(buf, args); }
        };
    }

    static <B, V> class_9139<B, V> method_56431(V value) {
        // Encoding ignores the value it is given, whereas the game's unit codec throws when that
        // value differs from the fixed one.
        return create((buf, v) -> {}, buf -> value, (buf, args) -> {});
    }

    default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return create((buf, o) -> encode(buf, from.apply(o)), buf -> to.apply(decode(buf)), this::writeArgs);
    }

    default <O> class_9139<B, O> method_56433(class_9140<B, V, O> function) {
        return function.apply(this);
    }

    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> c1, Function<C, T1> f1,
                                                        class_9139<? super B, T2> c2, Function<C, T2> f2,
                                                        BiFunction<T1, T2, C> to) {
        return create((buf, c) -> { c1.encode(buf, f1.apply(c)); c2.encode(buf, f2.apply(c)); },
                buf -> to.apply(c1.decode(buf), c2.decode(buf)),
                (buf, args) -> { c1.writeArgs(buf, args); c2.writeArgs(buf, args); });
    }

    static <B, C, T1, T2, T3, T4, T5> class_9139<B, C> method_56906(class_9139<? super B, T1> c1, Function<C, T1> f1,
                                                                    class_9139<? super B, T2> c2, Function<C, T2> f2,
                                                                    class_9139<? super B, T3> c3, Function<C, T3> f3,
                                                                    class_9139<? super B, T4> c4, Function<C, T4> f4,
                                                                    class_9139<? super B, T5> c5, Function<C, T5> f5,
                                                                    Function5<T1, T2, T3, T4, T5, C> to) {
        return create((buf, c) -> {
                    c1.encode(buf, f1.apply(c)); c2.encode(buf, f2.apply(c)); c3.encode(buf, f3.apply(c));
                    c4.encode(buf, f4.apply(c)); c5.encode(buf, f5.apply(c));
                },
                buf -> to.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf), c5.decode(buf)),
                (buf, args) -> {
                    c1.writeArgs(buf, args); c2.writeArgs(buf, args); c3.writeArgs(buf, args);
                    c4.writeArgs(buf, args); c5.writeArgs(buf, args);
                });
    }

    /** Una lista: su tamaño y luego cada elemento; en la consola, los elementos separados por comas. */
    static <B extends io.netty.buffer.ByteBuf, V> class_9139<B, List<V>> list(class_9139<B, V> element) {
        return create((buf, list) -> {
                    class_9135.writeVarInt(buf, list.size());
                    for (V v : list) element.encode(buf, v);
                },
                buf -> {
                    int size = class_9135.readVarInt(buf);
                    List<V> list = new ArrayList<>();
                    for (int i = 0; i < size; i++) list.add(element.decode(buf));
                    return list;
                },
                (buf, args) -> {
                    String token = args.next();
                    List<String> items = token.isEmpty() ? List.of() : List.of(token.split(","));
                    class_9135.writeVarInt(buf, items.size());
                    for (String item : items) element.writeArgs(buf, List.of(item).iterator());
                });
    }

    interface class_9140<B, S, T> {
        class_9139<B, T> apply(class_9139<B, S> codec);
    }
}
