// Stand-in for Tinkers' Construct: slimeknights.tconstruct.fluids.item.PotionBucketItem, only what dorvovo calls.
package slimeknights.tconstruct.fluids.item;

import net.minecraft.world.item.Item;

public class PotionBucketItem extends Item {
    public PotionBucketItem(Item.Properties properties) { super(properties); }
}
