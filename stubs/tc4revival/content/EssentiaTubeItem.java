// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaTubeItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class EssentiaTubeItem extends BlockItem {
    public EssentiaTubeItem(Block block) { super(block, new Item.Properties()); }
    public Block getBlock() { return m_40614_(); }
}
