/*
 * Adds tutorial text to the tooltips of a fixed list of dorvovo items. Without Shift held, only a
 * grey hint line is added. With Shift held, up to three translated pages are appended.
 */
package dorvovo.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Adds up to three Shift tutorial tooltip lines to selected items of the mod. */
@Mod.EventBusSubscriber(modid = "dorvovo", value = Dist.CLIENT)
public final class OmniTutorialTooltips {
    /**
     * Item paths within the "dorvovo" namespace. Items with the same path in other namespaces are
     * ignored.
     */
    public static final List<String> ITEMS = List.of("thaumic_casing", "thaumic_hand_crank",
            "void_backtank", "void_backtank_placeable", "solid_aura_block", "solid_aura",
            "void_sandpaper", "magic_hand");

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
        if (id == null || !id.m_135827_().equals("dorvovo")
                || !ITEMS.contains(id.m_135815_())) return;
        if (!Screen.m_96638_()) {
            event.getToolTip().add(Component.m_237115_("dorvovo.tutorial.hold_shift")
                    .m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }
        // The placeable backtank reuses the plain backtank's tutorial keys.
        String base = id.m_135815_().equals("void_backtank_placeable") ? "void_backtank" : id.m_135815_();
        for (int page = 1; page <= 3; page++) {
            String key = "dorvovo.tutorial." + base + "." + page;
            // Pages without a translation entry are skipped, so an item may show fewer than three
            // lines. Page 1 is gold and later pages are grey.
            if (I18n.m_118936_(key)) event.getToolTip().add(Component.m_237115_(key)
                    .m_130940_(page == 1 ? ChatFormatting.GOLD : ChatFormatting.GRAY));
        }
    }

    private OmniTutorialTooltips() {}
}
