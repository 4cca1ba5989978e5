// Stand-in for Tinkers' Construct: slimeknights.tconstruct.common.TinkerTags, only what dorvovo calls.
package slimeknights.tconstruct.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class TinkerTags {
    public static class Items {
        public static final TagKey<Item> HARVEST = ItemTags.create(new ResourceLocation("tconstruct", "modifiable/harvest"));
    }
}
