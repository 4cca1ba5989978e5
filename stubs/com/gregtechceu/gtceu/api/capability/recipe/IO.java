// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.capability.recipe.IO, only what dorvovo calls.
package com.gregtechceu.gtceu.api.capability.recipe;

public enum IO {
    IN, OUT, BOTH, NONE
}
