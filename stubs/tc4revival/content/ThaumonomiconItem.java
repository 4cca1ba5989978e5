// Stand-in for the Thaumcraft 4 port: tc4revival.content.ThaumonomiconItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class ThaumonomiconItem extends Item {
    public ThaumonomiconItem() { super(new Item.Properties()); }
}
