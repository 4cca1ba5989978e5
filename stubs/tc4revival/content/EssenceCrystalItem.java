// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssenceCrystalItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public class EssenceCrystalItem extends Item implements StoredAspectItem {
    public EssenceCrystalItem() { super(new Item.Properties()); }
    public ItemStack of(Aspect aspect, int count) { ItemStack stack = new ItemStack(this, count); setStoredAspects(stack, new AspectAmounts().add(aspect, 1)); return stack; }
    public ItemStack of(Aspect aspect) { return of(aspect, 1); }
}
