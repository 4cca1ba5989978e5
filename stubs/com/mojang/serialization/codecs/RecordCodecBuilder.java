// Stand-in for DataFixerUpper: com.mojang.serialization.codecs.RecordCodecBuilder, only what dorvovo calls.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final String name; private final Function<O, F> getter;
    public RecordCodecBuilder(String name, Function<O, F> getter) { this.name = name; this.getter = getter; }
    /**
     * Returns a codec that serializes nothing, and the constructor passed to apply is never
     * called.
     */
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { builder.apply(new Instance<>()); return new Codec<>() {}; }
    public static final class Instance<O> {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(); }
    }
    public static final class P2<O, A, B> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> ctor) { return new RecordCodecBuilder<>("", Function.identity()); }
    }
}
