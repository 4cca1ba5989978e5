// Stand-in for Create 6: com.simibubi.create.content.processing.sequenced.SequencedAssemblyItem, only what dorvovo calls.
package com.simibubi.create.content.processing.sequenced;

import net.minecraft.world.item.Item;

public class SequencedAssemblyItem extends Item {
    public SequencedAssemblyItem(Item.Properties properties) { super(properties); }
}
