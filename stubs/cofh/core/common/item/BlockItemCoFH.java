// Stand-in for CoFH Core: cofh.core.common.item.BlockItemCoFH, only what dorvovo calls.
package cofh.core.common.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class BlockItemCoFH extends BlockItem {
    public BlockItemCoFH(Block block, Properties properties) {
        super(block, properties);
    }
}
