// Stand-in for DataFixerUpper: com.mojang.serialization.Codec, only what dorvovo calls.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {};
    /**
     * The bounds are ignored here, and no stub codec can encode or decode, unlike DataFixerUpper.
     */
    static Codec<Integer> intRange(int min, int max) { return new Codec<>() {}; }
    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name); }
}
