// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaPhialItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public class EssentiaPhialItem extends Item implements StoredAspectItem {
    public EssentiaPhialItem() { super(new Item.Properties()); }
    public static ItemStack filled(Aspect aspect) { ItemStack stack = new ItemStack(TCItems.ESSENTIA_PHIAL.get()); TCItems.ESSENTIA_PHIAL.get().setStoredAspects(stack, new AspectAmounts().add(aspect, 8)); return stack; }
}
