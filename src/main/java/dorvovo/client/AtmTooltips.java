/*
 * Appends one translated recipe hint to the tooltips of two items in the allthetweaks namespace,
 * only while the allthemodium mod is loaded.
 */
package dorvovo.client;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "dorvovo", value = Dist.CLIENT)
public final class AtmTooltips {
    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        if (!ModList.get().isLoaded("allthemodium")) {
            return;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
        // Namespace and path must both match, so only atm_star and dragon_soul get the hint; an
        // item without a registry key is skipped.
        if (id != null && id.m_135827_().equals("allthetweaks")
                && (id.m_135815_().equals("atm_star") || id.m_135815_().equals("dragon_soul"))) {
            event.getToolTip().add(Component.m_237115_("tooltip.dorvovo.atm_recipe"));
        }
    }
}
