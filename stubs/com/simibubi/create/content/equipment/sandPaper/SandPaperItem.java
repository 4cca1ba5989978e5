// Stand-in for Create 6: com.simibubi.create.content.equipment.sandPaper.SandPaperItem, only what dorvovo calls.
package com.simibubi.create.content.equipment.sandPaper;

import net.minecraft.world.item.Item;

public class SandPaperItem extends Item {
    public SandPaperItem(Item.Properties properties) { super(properties.m_41503_(8)); }
}
