// Stand-in for Thaumic Futures: the items and blocks it registers when it loads, only the ones dorvovo names.
package thaumicfutures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class TFContent {
    private static void block(String id, Block block) { ResourceLocation name = new ResourceLocation("thaumicfutures", id); ForgeRegistries.BLOCKS.register(name, block); ForgeRegistries.ITEMS.register(name, new BlockItem(block, new Item.Properties())); }
    static {
        ForgeRegistries.ITEMS.register(new ResourceLocation("thaumicfutures", "alchemical_brass_ingot"), new Item(new Item.Properties()));
        for (String id : new String[] {"alchemical_brass_block", "ancient_matrix", "ancient_pedestal", "ancient_pillar", "ancient_pillar_top", "eldritch_matrix", "eldritch_pedestal", "eldritch_pillar", "eldritch_pillar_top", "essentia_extractor", "infusion_efficiency_stone", "infusion_speed_stone"})
            block(id, new Block(BlockBehaviour.Properties.m_284310_()));
        block("essentia_injector", new Block(BlockBehaviour.Properties.m_284310_()) { protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(BlockStateProperties.f_61372_); } });
    }
}
