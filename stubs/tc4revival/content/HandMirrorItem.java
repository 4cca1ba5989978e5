// Stand-in for the Thaumcraft 4 port: tc4revival.content.HandMirrorItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class HandMirrorItem extends Item {
    public HandMirrorItem() { super(new Item.Properties()); }
}
