// Stand-in for the Thaumcraft 4 port: tc4revival.content.ThaumometerItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class ThaumometerItem extends Item {
    public ThaumometerItem() { super(new Item.Properties()); }
}
