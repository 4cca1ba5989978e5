// Stand-in for GregTech CEu: com.gregtechceu.gtceu.common.data.GTItems, only what dorvovo calls.
package com.gregtechceu.gtceu.common.data;

import com.tterrag.registrate.util.entry.ItemEntry;
import net.minecraft.world.item.Item;

public class GTItems {
    public static final ItemEntry<Item> SHAPE_MOLD_BALL = new ItemEntry<>(new Item(new Item.Properties()));
}
