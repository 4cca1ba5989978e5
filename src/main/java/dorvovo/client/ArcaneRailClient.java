/*
 * Client side of the essentia minecart and its manipulator: setup binds the manipulator menu to
 * the nested Screen and renderers registers the cart renderer, both called from elsewhere.
 * Renderer draws a cart's tank as a filled essentia jar item in place of block contents. Screen
 * adds a tank gauge, aspect icon and hover tooltip to the manipulator screen and sends the
 * redstone mode to the server as a button click.
 */
package dorvovo.client;

import com.mojang.blaze3d.vertex.PoseStack;

import mods.railcraft.client.gui.screen.inventory.ManipulatorScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MinecartRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.EntityRenderersEvent;

import tc4revival.aspect.Aspect;
import tc4revival.client.EssentiaJarRenderer;
import tc4revival.content.TCItems;

import thaumcraft.api.aspects.AspectViews;

import dorvovo.compat.railcraft.ArcaneRail;
import dorvovo.compat.railcraft.EssentiaManipulatorMenu;
import dorvovo.compat.railcraft.EssentiaMinecart;
import dorvovo.compat.railcraft.RailEssentiaTank;

public final class ArcaneRailClient {
    public static void setup() {
        MenuScreens.m_96206_(ArcaneRail.MENU.get(), (menu, inventory, title) -> new Screen(menu, inventory, title));
    }

    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ArcaneRail.CART.get(), Renderer::new);
    }

    public static class Renderer extends MinecartRenderer<EssentiaMinecart> {
        public Renderer(EntityRendererProvider.Context context) {
            super(context, ModelLayers.f_171198_);
        }

        @Override
        protected void m_7002_(EssentiaMinecart cart, float partialTick, BlockState state, PoseStack pose, MultiBufferSource buffers, int packedLight) {
            // A fresh jar stack gets the tank's saved tag each frame, so the drawn jar follows the
            // tank's current contents.
            ItemStack jar = new ItemStack(TCItems.FILLED_ESSENTIA_JAR.get());
            jar.m_41751_(cart.tank.save());
            pose.m_85836_();
            // Scaling by 4/3 between opposite translations enlarges the jar about the centre of
            // its footprint while its base stays at height 0.
            pose.m_85837_(0.5, 0, 0.5);
            pose.m_85841_(4 / 3.0f, 4 / 3.0f, 4 / 3.0f);
            pose.m_85837_(-0.5, 0, -0.5);
            EssentiaJarRenderer.itemRenderer().m_108829_(jar, ItemDisplayContext.NONE, pose,
                    buffers, packedLight, OverlayTexture.f_118083_);
            // Popping restores the pose for the rest of the cart's rendering.
            pose.m_85849_();
        }
    }

    public static class Screen extends ManipulatorScreen<EssentiaManipulatorMenu> {
        public Screen(EssentiaManipulatorMenu menu, Inventory inventory, Component title) {
            super(menu, inventory, title);
        }

        @Override
        protected void sendAttributes() {
            // The redstone mode's ordinal goes out as the button id for this container; nothing is
            // sent without a game mode controller.
            if (this.f_96541_.f_91072_ != null) {
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_,
                        this.f_97732_.getManipulator().getRedstoneMode().ordinal());
            }
        }

        @Override
        public ResourceLocation getWidgetsTexture() {
            return new ResourceLocation("dorvovo:textures/gui/essentia_manipulator.png");
        }

        @Override
        protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
            super.m_7286_(graphics, partialTick, mouseX, mouseY);
            RailEssentiaTank tank = this.f_97732_.getManipulator().tank;
            Aspect aspect = tank.aspect();
            if (aspect != null) {
                // The gauge is 48 pixels tall when full and rises from y + 68: 32 of 64 gives 24
                // pixels.
                int height = 48 * tank.amount() / tank.limit();
                // OR-ing 0xFF000000 makes the aspect colour fully opaque.
                graphics.m_280509_(this.f_97735_ + 17, this.f_97736_ + 68 - height,
                        this.f_97735_ + 33, this.f_97736_ + 68, 0xFF000000 | aspect.color());
                graphics.m_280163_(aspect.texture(), this.f_97735_ + 17, this.f_97736_ + 21, 0, 0, 16, 16, 16, 16);
            }
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
            // The 18 by 49 hover box at (16, 20) encloses the gauge and shows the aspect name, or
            // the empty text, with amount and limit.
            if (this.m_6774_(16, 20, 18, 49, mouseX, mouseY)) {
                RailEssentiaTank tank = this.f_97732_.getManipulator().tank;
                graphics.m_280557_(this.f_96547_, Component.m_237110_("dorvovo.rail.contents",
                        tank.aspect() == null ? Component.m_237115_("omniverse.machine.empty")
                                : Component.m_237113_(AspectViews.display(tank.aspect()).displayName()),
                        tank.amount(), tank.limit()), mouseX, mouseY);
            }
        }
    }

    private ArcaneRailClient() {
    }
}
