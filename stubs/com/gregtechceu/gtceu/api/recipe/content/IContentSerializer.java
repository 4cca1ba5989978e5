// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.content.IContentSerializer, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe.content;

import com.mojang.serialization.Codec;

public interface IContentSerializer<T> {
    T of(Object o);
    T defaultValue();
    default Class<T> contentClass() { return null; }
    default Codec<T> codec() { return null; }
}
