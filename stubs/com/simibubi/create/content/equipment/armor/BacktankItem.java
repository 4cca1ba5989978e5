// Stand-in for Create 6: com.simibubi.create.content.equipment.armor.BacktankItem, only what dorvovo calls.
package com.simibubi.create.content.equipment.armor;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BacktankItem extends ArmorItem {
    private final Supplier<BacktankBlockItem> blockItem;
    /**
     * Drops the texture location, which Create keeps for the worn armor's texture.
     */
    public BacktankItem(ArmorMaterial material, Item.Properties properties, ResourceLocation textureLoc, Supplier<BacktankBlockItem> placeable) { super(material, ArmorItem.Type.CHESTPLATE, properties); this.blockItem = placeable; }
    public BlockItem getBlockItem() { return blockItem.get(); }
    public static class BacktankBlockItem extends BlockItem {
        private final Supplier<Item> actualItem;
        public BacktankBlockItem(Block block, Supplier<Item> actualItem, Item.Properties properties) { super(block, properties); this.actualItem = actualItem; }
        public Item getActualItem() { return actualItem.get(); }
    }
}
