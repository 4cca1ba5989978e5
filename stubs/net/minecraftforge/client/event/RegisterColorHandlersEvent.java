// Stand-in for Forge 1.20.1: net.minecraftforge.client.event.RegisterColorHandlersEvent, only what dorvovo calls.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        private final Map<ItemLike, ItemColor> colors = new LinkedHashMap<>();
        public void register(ItemColor itemColor, ItemLike... items) { for (ItemLike i : items) colors.put(i, itemColor); net.minecraft.client.Minecraft.getInstance().getItemColors().register(itemColor, items); }
        public Map<ItemLike, ItemColor> getColors() { return colors; }
    }
    public static class Block extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.level.block.Block, BlockColor> colors = new LinkedHashMap<>();
        /**
         * Only records the handler here, unlike the item method above and Forge, which also
         * register it with the game's block colours.
         */
        public void register(BlockColor blockColor, net.minecraft.world.level.block.Block... blocks) { for (var b : blocks) colors.put(b, blockColor); }
        public Map<net.minecraft.world.level.block.Block, BlockColor> getColors() { return colors; }
    }
}
