// Stand-in for Curios: top.theillusivec4.curios.api.CuriosApi, only what dorvovo calls.
package top.theillusivec4.curios.api;

import java.util.UUID;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class CuriosApi {
    /**
     * Unlike Curios, ignores stack NBT modifiers and posts no modifier event.
     */
    public static Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext context, UUID uuid, ItemStack stack) {
        return stack.m_41720_() instanceof ICurioItem curio ? curio.getAttributeModifiers(context, uuid, stack) : HashMultimap.create();
    }
}
