// Stand-in for DataFixerUpper's Codec: turns a value into the plain values an NbtCompound holds and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(a -> a, o -> (String) o);
    Codec<Integer> INT = of(a -> a, o -> ((Number) o).intValue());

    Object encode(A value);

    A decode(Object encoded);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) { return encoder.apply(value); }
            public A decode(Object encoded) { return decoder.apply(encoded); }
        };
    }
}
