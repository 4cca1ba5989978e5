// Stand-in for Create 6 (catnip): net.createmod.catnip.gui.element.GuiGameElement, only what dorvovo calls.
package net.createmod.catnip.gui.element;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class GuiGameElement {
    public static GuiRenderBuilder of(ItemStack stack) { return new GuiRenderBuilder(); }
    public static GuiRenderBuilder of(BlockState state) { return new GuiRenderBuilder(); }
    public static GuiRenderBuilder of(PartialModel partial) { return new GuiRenderBuilder(); }
    public static class GuiRenderBuilder {
        public GuiRenderBuilder at(float x, float y) { return this; }
        public GuiRenderBuilder at(float x, float y, float z) { return this; }
        public GuiRenderBuilder atLocal(double x, double y, double z) { return this; }
        public GuiRenderBuilder scale(double scale) { return this; }
        public GuiRenderBuilder rotate(double x, double y, double z) { return this; }
        public GuiRenderBuilder rotateBlock(double x, double y, double z) { return this; }
        /**
         * Draws nothing here; catnip renders the item, block or model at the position, scale and
         * rotation set above.
         */
        public void render(GuiGraphics graphics) {}
    }
}
