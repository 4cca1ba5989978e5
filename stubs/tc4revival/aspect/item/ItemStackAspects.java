// Stand-in for the Thaumcraft 4 port: tc4revival.aspect.item.ItemStackAspects, only what dorvovo calls.
package tc4revival.aspect.item;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import tc4revival.aspect.AspectAmounts;
import thaumcraft.api.aspects.ItemAspectProviders;

public class ItemStackAspects {
    public static Optional<AspectAmounts> resolve(ItemStack stack) { return resolve(stack, ItemAspectAccess.SERVER); }
    public static Optional<AspectAmounts> resolve(ItemStack stack, ItemAspectAccess access) { return resolve(stack, access, false); }
    // Registered providers first, then the base aspects registered for the item id.
    public static Optional<AspectAmounts> resolve(ItemStack stack, ItemAspectAccess access, boolean scanning) {
        if (stack.m_41619_()) return Optional.empty();
        ItemAspectProviders.Resolution provided = ItemAspectProviders.resolve(new ItemAspectProviders.Query(stack, access, scanning));
        if (provided.isHandled()) return provided.result();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null ? Optional.empty() : ItemAspects.baseSession().base(id.toString());
    }
}
