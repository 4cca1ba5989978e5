// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.chemical.ChemicalHelper, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.chemical;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ChemicalHelper {
    public static ItemStack get(TagPrefix prefix, Material material) { return get(prefix, material, 1); }
    /**
     * The prefix's item for the material, count times: the item reused in its place when the material is ignored
     * for the prefix, else the item GregTech generates for them (named by the prefix's id pattern in the material's
     * namespace; here it is made the first time it is asked for), and the empty stack when there is neither.
     */
    public static ItemStack get(TagPrefix prefix, Material material, int count) {
        if (prefix.isIgnored(material)) {
            var items = prefix.getIgnored(material);
            return items.length == 0 ? ItemStack.f_41583_ : new ItemStack(items[0].get(), count);
        }
        if (!prefix.doGenerateItem(material)) return ItemStack.f_41583_;
        ResourceLocation id = new ResourceLocation(material.getModid(), prefix.idPattern().formatted(material.getName()));
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) ForgeRegistries.ITEMS.register(id, item = new Item(new Item.Properties()));
        return new ItemStack(item, count);
    }
}
