/*
 * Hooks the essentia dynamo menu to its screen during client setup. The screen reuses the item
 * dynamo texture and adds a duration flame. It also prints the stored essentia total out of 64.
 */
package dorvovo.compat.thermal;

import cofh.core.util.helpers.GuiHelper;
import cofh.thermal.core.client.gui.ThermalGuiHelper;
import cofh.thermal.lib.client.gui.DynamoScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class ThermalClient {
    public static void setup(FMLClientSetupEvent event) {
        // The screen factory is registered inside enqueueWork rather than directly on the setup
        // event thread.
        event.enqueueWork(() -> MenuScreens.m_96206_(ThermalContent.MENU.get(),
                (menu, inventory, title) -> new Screen((EssentiaDynamoMenu) menu, inventory, title)));
    }

    public static class Screen extends DynamoScreen<EssentiaDynamoMenu> {
        public Screen(EssentiaDynamoMenu menu, Inventory inventory, Component title) {
            super(menu, inventory, menu.tile, title);
            // The background texture comes from Thermal's item dynamo, with only the info panel
            // text key being specific to this block.
            texture = new ResourceLocation("thermal:textures/gui/container/item_dynamo.png");
            info = GuiHelper.generatePanelInfo("info.dorvovo.essentia_dynamo");
        }

        @Override
        public void m_7856_() {
            super.m_7856_();
            addElement(ThermalGuiHelper.createDefaultDuration(this, 80, 35, GuiHelper.SCALE_FLAME, tile));
        }

        @Override
        protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
            super.m_280003_(graphics, mouseX, mouseY);
            // The total is read from contents(), which returns a copy, and drawn as "n/64" in a
            // fixed purple.
            graphics.m_280056_(f_96547_, ((EssentiaDynamo) tile).contents().total() + "/64", 36, 58, 0x604078, false);
        }
    }

    private ThermalClient() {}
}
