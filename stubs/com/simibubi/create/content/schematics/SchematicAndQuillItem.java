// Stand-in for Create 6: com.simibubi.create.content.schematics.SchematicAndQuillItem, only what dorvovo calls.
package com.simibubi.create.content.schematics;

import net.minecraft.nbt.CompoundTag;

public class SchematicAndQuillItem {
    /**
     * Does nothing here; Create swaps structure void for air in the palette.
     */
    public static void replaceStructureVoidWithAir(CompoundTag nbt) {}
}
