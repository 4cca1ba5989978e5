// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaJarItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class EssentiaJarItem extends BlockItem implements StoredAspectItem {
    public EssentiaJarItem(Block block) { super(block, new Item.Properties()); }
}
