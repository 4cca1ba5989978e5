// Stand-in for GregTech CEu: com.gregtechceu.gtceu.utils.memoization.GTMemoizer, only what dorvovo calls.
package com.gregtechceu.gtceu.utils.memoization;

import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;

public class GTMemoizer {
    public static <T extends Block> Supplier<T> memoizeBlockSupplier(Supplier<T> delegate) {
        return new Supplier<>() {
            private T value;
            @Override public T get() { if (value == null) value = delegate.get(); return value; }
        };
    }
}
