// Stand-in for Twilight Forest: twilightforest.block.SliderBlock, only what dorvovo names (GolemHazards matches it by class name).
package twilightforest.block;

import net.minecraft.world.level.block.Block;

public class SliderBlock extends Block {
    public SliderBlock(Block.Properties properties) { super(properties); }
}
