// Stand-in for the Thaumcraft 4 port: tc4revival.content.ManaBeanItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class ManaBeanItem extends Item implements StoredAspectItem {
    public ManaBeanItem() { super(new Item.Properties()); }
}
