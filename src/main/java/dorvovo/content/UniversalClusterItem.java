/*
 * Generic ore cluster item whose Material string and product item id sit in NBT. of() builds a
 * stack from a material and a product stack. The display name is taken from the product item's own
 * name.
 */
package dorvovo.content;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import dorvovo.DorvoVo;

/** Ore cluster whose material and product item are stored in NBT. */
public class UniversalClusterItem extends Item {
    public UniversalClusterItem() {
        super(new Properties());
    }

    /**
     * The product is stored as its registry id string, which the display name later parses back.
     */
    public static ItemStack of(String material, ItemStack product) {
        ItemStack stack = new ItemStack(DorvoVo.ORE_CLUSTER.get());
        stack.m_41784_().m_128359_("Material", material);
        stack.m_41784_().m_128359_("Product",
                ForgeRegistries.ITEMS.getKey(product.m_41720_()).toString());
        return stack;
    }

    /** Names the cluster after its product item, with the ingot wording stripped. */
    @Override public net.minecraft.network.chat.Component m_7626_(ItemStack stack) {
        // Stacks without a tag fall back to the item's default name.
        ResourceLocation product = stack.m_41782_()
                ? ResourceLocation.m_135820_(stack.m_41783_().m_128461_("Product")) : null;
        Item item = product == null ? null : ForgeRegistries.ITEMS.getValue(product);
        // An unknown or unregistered product id also gets the default name.
        if (item == null) return super.m_7626_(stack);
        // Strips the Chinese ingot character and a trailing case-insensitive "ingot" or "ingots",
        // so "Iron Ingot" becomes "Iron" and 铁锭 becomes 铁.
        String name = item.m_41466_().getString().replace("锭", "")
                .replaceAll("(?i)\\s+ingots?$", "");
        return net.minecraft.network.chat.Component.m_237110_(
                "item.dorvovo.ore_cluster.material", name);
    }
}
