// Stand-in for Create 6: com.simibubi.create.content.equipment.extendoGrip.ExtendoGripItem, only what dorvovo calls.
package com.simibubi.create.content.equipment.extendoGrip;

import net.minecraft.world.item.Item;

public class ExtendoGripItem extends Item {
    public ExtendoGripItem(Item.Properties properties) { super(properties); }
}
