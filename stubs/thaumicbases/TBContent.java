// Stand-in for Thaumic Bases: the items and blocks it registers when it loads, only the ones dorvovo names.
package thaumicbases;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import tc4revival.content.WandFocusItem;

public class TBContent {
    private static void item(String id, Item item) { ForgeRegistries.ITEMS.register(new ResourceLocation("thaumicbases", id), item); }
    static {
        item("focus_experience", new WandFocusItem()); item("thauminite_ingot", new Item(new Item.Properties())); item("thauminite_nugget", new Item(new Item.Properties()));
        for (String id : new String[] {"thauminite_block", "void_block"}) { Block block = new Block(BlockBehaviour.Properties.m_284310_()); ForgeRegistries.BLOCKS.register(new ResourceLocation("thaumicbases", id), block); item(id, new BlockItem(block, new Item.Properties())); }
    }
}
