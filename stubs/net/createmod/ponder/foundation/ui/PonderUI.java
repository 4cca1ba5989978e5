// Stand-in for Create 6 (ponder): net.createmod.ponder.foundation.ui.PonderUI, only what dorvovo calls.
package net.createmod.ponder.foundation.ui;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class PonderUI extends AbstractSimiScreen {
    /**
     * Ignores its argument; Ponder opens the scenes for it.
     */
    public static PonderUI of(ResourceLocation id) { return new PonderUI(); }
    public static PonderUI of(ItemStack item) { return new PonderUI(); }
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {}
}
