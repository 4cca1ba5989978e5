// Stand-in for Touhou Little Maid: com.github.tartaricacid.touhoulittlemaid.init.InitItems, only what dorvovo calls.
package com.github.tartaricacid.touhoulittlemaid.init;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;

public final class InitItems {
    private static final Item SMART_SLAB = new Item(new Item.Properties());
    public static final Supplier<Item> SMART_SLAB_EMPTY = () -> SMART_SLAB;
}
