// Stand-in for DataFixerUpper: com.mojang.serialization.MapCodec, only what dorvovo calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

/**
 * Holds only the field name and serializes nothing.
 */
public class MapCodec<A> {
    private final String name;
    public MapCodec(String name) { this.name = name; }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(name, getter); }
}
