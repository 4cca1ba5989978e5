/*
 * Registers, on the client and only when Quark is loaded, a container screen for the arcane
 * crafter menu and a block entity renderer for its tile. The renderer reads the tile's slot 9 and
 * draws that item with the wand renderer above the block. The screen draws Quark's crafter
 * texture, overlays the crafting state and any blocked grid slots, and turns a left click on an
 * empty grid slot into a menu button press. Both the screen's overlays and its tooltips treat menu
 * slots 1 to 9 as the grid, mapping each to grid index minus one.
 */
package dorvovo.expansion;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import tc4revival.client.WandRenderer;

/** Client screen and block entity renderer for the arcane crafter, registered
 * only when Quark is loaded. */
@Mod.EventBusSubscriber(modid = "dorvovo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ArcaneCrafterClient {
    /**
     * Holds only static event handlers and is never instantiated.
     */
    private ArcaneCrafterClient() {}

    @SubscribeEvent
    public static void screens(FMLClientSetupEvent event) {
        // Registration goes through enqueueWork because client setup runs off the main thread, and
        // screen registration has to happen on it.
        if (ModList.get().isLoaded("quark"))
            event.enqueueWork(() -> MenuScreens.m_96206_(ArcaneCrafter.MENU.get(), Screen::new));
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        if (ModList.get().isLoaded("quark"))
            event.registerBlockEntityRenderer(ArcaneCrafter.TILE.get(), Renderer::new);
    }

    /** Draws the wand stored in slot 9 on top of the block. */
    public static class Renderer implements BlockEntityRenderer<ArcaneCrafter.Tile> {
        /**
         * The context is not needed, and the renderer keeps no state of its own.
         */
        public Renderer(BlockEntityRendererProvider.Context context) {}

        @Override
        public void m_6922_(ArcaneCrafter.Tile tile, float partial, PoseStack pose,
                            MultiBufferSource buffers, int light, int overlay) {
            // An empty slot 9 returns before the push, so the pose stack is left untouched.
            ItemStack wand = tile.m_8020_(9);
            if (wand.m_41619_())
                return;
            // The push here and the pop at the end keep these transforms local to this draw; the
            // rotations compose in order, so reordering them moves the wand.
            pose.m_85836_();
            pose.m_85837_(0.65, 17.0 / 16.0, 0.25);
            pose.m_252781_(Axis.f_252529_.m_252977_(90f));
            pose.m_252781_(Axis.f_252403_.m_252977_(20f));
            pose.m_252781_(Axis.f_252436_.m_252977_(-90f));
            pose.m_85841_(0.5f, 0.5f, 0.5f);
            pose.m_252880_(0f, 1f, 0f);
            pose.m_252781_(Axis.f_252529_.m_252977_(180f));
            // The last argument is a tick value from the client's player, or 0 while that player
            // is null, so the model can still render before a player exists.
            WandRenderer.instance().renderModel(wand, pose, buffers, light, overlay,
                    Minecraft.m_91087_().f_91074_ == null ? 0f : Minecraft.m_91087_().f_91074_.f_19797_);
            pose.m_85849_();
        }
    }

    public static class Screen extends AbstractContainerScreen<ArcaneCrafter.Menu> {
        private static final ResourceLocation TEXTURE =
                new ResourceLocation("quark:textures/gui/container/crafter.png");

        public Screen(ArcaneCrafter.Menu menu, Inventory inventory, Component title) {
            super(menu, inventory, title);
        }

        @Override
        protected void m_7856_() {
            super.m_7856_();
            // Centers the title over the background image; with a 176-pixel image and a 60-pixel
            // title the label starts at (176 - 60) / 2 = 58, and integer division rounds odd gaps
            // down.
            this.f_97728_ = (this.f_97726_ - this.f_96547_.m_92852_(this.f_96539_)) / 2;
        }

        @Override
        protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
            // The full background is drawn first so every later overlay lands on top of it.
            graphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
            int railX = this.f_97735_ + 107;
            int railY = this.f_97736_ + 57;
            graphics.m_280218_(TEXTURE, railX, railY, 25, 16, 18, 18);
            // The arrow overlay follows the block state's CRAFTING property rather than menu data,
            // so it changes whenever that state changes.
            if (this.f_97732_.tile.m_58900_().m_61143_(ArcaneCrafter.CRAFTING))
                graphics.m_280218_(TEXTURE, this.f_97735_ + 97, this.f_97736_ + 38, 176, 18, 16, 11);
            // Grid slot i is menu slot i + 1; the 18-pixel frame is drawn one pixel up and left of
            // the slot so it surrounds the 16-pixel slot area.
            for (int slot = 0; slot < 9; slot++) {
                if (this.f_97732_.tile.blocked(slot)) {
                    Slot s = this.f_97732_.f_38839_.get(slot + 1);
                    graphics.m_280218_(TEXTURE, this.f_97735_ + s.f_40220_ - 1, this.f_97736_ + s.f_40221_ - 1,
                            176, 0, 18, 18);
                }
            }
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
            // Order matters: dimmed backdrop, then the container itself, then the item tooltip,
            // and the custom tooltips last so they sit on top.
            this.m_280273_(graphics);
            super.m_88315_(graphics, mouseX, mouseY, partial);
            this.m_280072_(graphics, mouseX, mouseY);
            // Custom tooltips appear only over an empty slot while nothing is carried, so they
            // never replace an item tooltip; a blocked grid slot offers the enable text, an open
            // one Quark's disable text.
            if (this.f_97734_ != null && !this.f_97734_.m_6657_()
                    && this.f_97732_.m_142621_().m_41619_()) {
                int index = this.f_97734_.f_40219_;
                if (index >= 1 && index <= 9)
                    graphics.m_280557_(this.f_96547_, Component.m_237115_(
                            this.f_97732_.tile.blocked(index - 1)
                                    ? "dorvovo.crafter.enable"
                                    : "quark.misc.disable_slot"), mouseX, mouseY);
                if (index == 10)
                    graphics.m_280557_(this.f_96547_,
                            Component.m_237115_("dorvovo.crafter.wand"), mouseX, mouseY);
            }
        }

        @Override
        public boolean m_6375_(double x, double y, int button) {
            // Only a plain left click with an empty cursor can toggle; filled slots, other
            // buttons, or a carried item fall through to normal slot handling.
            if (button == 0 && this.f_97732_.m_142621_().m_41619_()) {
                for (int index = 1; index <= 9; index++) {
                    Slot slot = this.f_97732_.f_38839_.get(index);
                    if (!slot.m_6657_()
                            && this.m_6774_(slot.f_40220_, slot.f_40221_, 16, 16, x, y)) {
                        this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, index - 1);
                        // Returning true consumes the click so the superclass does not also treat
                        // it as a slot click.
                        return true;
                    }
                }
            }
            return super.m_6375_(x, y, button);
        }
    }
}
