// Stand-in for Thaumic Tinkerer Modern: the items and blocks it registers when it loads, only the ones dorvovo names.
package ttmodern;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class TTContent {
    private static void block(String id, Block block) { ResourceLocation name = new ResourceLocation("thaumic_tinkerer", id); ForgeRegistries.BLOCKS.register(name, block); ForgeRegistries.ITEMS.register(name, new BlockItem(block, new Item.Properties())); }
    static {
        for (String id : new String[] {"ichorium", "ichor_nugget"}) ForgeRegistries.ITEMS.register(new ResourceLocation("thaumic_tinkerer", id), new Item(new Item.Properties()));
        block("mobilizer", new Block(BlockBehaviour.Properties.m_284310_()));
        block("tablet", new BaseEntityBlock(BlockBehaviour.Properties.m_284310_()) { public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new TabletEntity(pos, state); } });
    }
}
