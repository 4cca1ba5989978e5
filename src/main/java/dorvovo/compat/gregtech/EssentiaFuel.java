/*
 * Pairs an aspect name with an amount, validated both when a recipe is decoded and when one is
 * built in code.
 */
package dorvovo.compat.gregtech;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Aspect-based GregTech generator input. */
public record EssentiaFuel(String aspect, int amount) {
    /**
     * The codec rejects amounts outside 1 to 1048576 while decoding, but the constructor checks
     * only the lower bound, so code can build larger amounts.
     */
    public static final Codec<EssentiaFuel> CODEC = RecordCodecBuilder.create(
        instance -> instance.group(
            Codec.STRING.fieldOf("aspect").forGetter(EssentiaFuel::aspect),
            Codec.intRange(1, 1048576).fieldOf("amount")
                .forGetter(EssentiaFuel::amount)
        ).apply(instance, EssentiaFuel::new));

    /**
     * Throws on a null or blank aspect, or on an amount below 1.
     */
    public EssentiaFuel {
        if (aspect == null || aspect.isBlank() || amount < 1)
            throw new IllegalArgumentException("Invalid essentia fuel");
    }
}
