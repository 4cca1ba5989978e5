/*
 * Shows an alignment menu's server-sent state and lets the player start it. receive stores the
 * server's compound tag on the open menu as view, and every frame the background and label passes
 * read that tag to draw a scrolling table of aspect rows, a progress bar, the result item and
 * status text, and to decide whether start is active. Clicking start sends button id 0 back for
 * this menu. Registration binds the menu type to this screen and gives two block entity types the
 * pedestal renderer.
 */
package dorvovo.client;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import tc4revival.aspect.TCAspects;
import tc4revival.client.ArcanePedestalRenderer;

import thaumcraft.api.aspects.AspectViews;

import dorvovo.alignment.AlignmentContent;
import dorvovo.alignment.AlignmentMenu;
import dorvovo.alignment.AlignmentNetwork;

public class AlignmentScreen extends AbstractContainerScreen<AlignmentMenu> {
    private int offset;
    private Button start;

    public AlignmentScreen(AlignmentMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel is fixed at 292 by 242 pixels, and every fill and text position below is laid
        // out for that size.
        this.f_97726_ = 292;
        this.f_97727_ = 242;
    }

    public static void receive(AlignmentNetwork.View packet) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // A packet is applied only while the open menu is an AlignmentMenu with the packet's
        // container id, so one arriving after the menu closed or changed is dropped; a null tag
        // keeps the previous view.
        if (player != null && player.f_36096_ instanceof AlignmentMenu menu && menu.f_38840_ == packet.menu()
                && packet.tag() != null) {
            menu.view = packet.tag();
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Sends click id 0 for this container, leaving its meaning to the server-side menu; the
        // active flag is overwritten on every background draw.
        this.start = m_142416_(Button.m_253074_(Component.m_237115_("dorvovo.alignment.start"),
                        button -> this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0))
                .m_252987_(this.f_97735_ + 196, this.f_97736_ + 215, 86, 20)
                .m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_, y = this.f_97736_;
        graphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xFF292536);
        graphics.m_280509_(x + 4, y + 4, x + 288, y + 238, 0xFFDED7C9);
        graphics.m_280509_(x + 10, y + 47, x + 282, y + 172, 0xFF343042);
        ListTag rows = this.f_97732_.view.m_128437_("rows", Tag.TAG_COMPOUND);
        // Caps the offset so at most eight rows show with no blank tail: 12 rows allow offsets up
        // to 4, showing rows 4 to 11, while with 5 rows the negative bound is pinned to 0.
        // Scrolling only enforces the low end, so the upper bound is applied here.
        this.offset = Math.max(0, Math.min(this.offset, rows.size() - 8));
        for (int i = this.offset; i < Math.min(rows.size(), this.offset + 8); i++) {
            CompoundTag row = rows.m_128728_(i);
            int ry = y + 51 + (i - this.offset) * 15;
            String id = row.m_128461_("aspect");
            // An aspect id the catalog cannot find is shown as the raw id.
            String label = TCAspects.catalog().find(id).map(visibleAspect -> AspectViews.display(visibleAspect).displayName()).orElse(id);
            graphics.m_280056_(this.f_96547_, label, x + 14, ry, 0xFFEEE5D3, false);
            graphics.m_280056_(this.f_96547_, Long.toString(row.m_128454_("current")), x + 122, ry, 0xFFEEE5D3, false);
            graphics.m_280056_(this.f_96547_, Long.toString(row.m_128454_("target")), x + 178, ry, 0xFFEEE5D3, false);
            graphics.m_280056_(this.f_96547_, Long.toString(row.m_128454_("delta")), x + 236, ry,
                    row.m_128454_("delta") == 0 ? 0xFF98DFA2 : 0xFFFFA29D, false);
        }
        int remaining = this.f_97732_.view.m_128451_("remaining"), total = this.f_97732_.view.m_128451_("total");
        // Start is enabled only when nothing is running and both exact and ingredients are true;
        // missing keys read as 0 or false, so an empty view leaves it disabled.
        this.start.f_93623_ = remaining == 0 && this.f_97732_.view.m_128471_("exact") && this.f_97732_.view.m_128471_("ingredients");
        if (remaining > 0 && total > 0) {
            graphics.m_280509_(x + 12, y + 183, x + 280, y + 194, 0xFF53485D);
            // Filled width is the done fraction of 268 pixels, multiplied before dividing: total
            // 40 with 10 remaining gives 30 * 268 / 40 = 201.
            graphics.m_280509_(x + 12, y + 183, x + 12 + (total - remaining) * 268 / total, y + 194, 0xFFA77BD1);
        }
        ItemStack result = ItemStack.m_41712_(this.f_97732_.view.m_128469_("result"));
        // A missing result tag yields an empty stack, which is not drawn.
        if (!result.m_41619_()) {
            graphics.m_280480_(result, x + 12, y + 214);
            graphics.m_280370_(this.f_96547_, result, x + 12, y + 214);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, 10, 10, 0xFF332C43, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("dorvovo.alignment.columns"), 12, 31, 0xFF53445E, false);
        String recipe = this.f_97732_.view.m_128461_("recipe");
        int running = this.f_97732_.view.m_128451_("remaining");
        // Exactly one status block is drawn: the running count while work remains, else the
        // no-recipe notice, else the preview with yield, risk, materials and readiness.
        if (running > 0) {
            graphics.m_280614_(this.f_96547_, Component.m_237110_("dorvovo.alignment.running", running),
                    12, 199, 0xFF53445E, false);
        } else if (recipe.isEmpty()) {
            graphics.m_280554_(this.f_96547_, Component.m_237115_("dorvovo.alignment.no_recipe"),
                    12, 177, 268, 0xFF704E6A);
        } else {
            // Locale.ROOT fixes the decimal point, so a risk of 0.5 reads 0.50 in any language.
            graphics.m_280614_(this.f_96547_, Component.m_237110_("dorvovo.alignment.preview",
                            this.f_97732_.view.m_128451_("yield"), String.format(Locale.ROOT, "%.2f", this.f_97732_.view.m_128459_("risk"))),
                    12, 178, 0xFF53445E, false);
            graphics.m_280614_(this.f_96547_, Component.m_237110_("dorvovo.alignment.materials",
                            this.f_97732_.view.m_128454_("count"), this.f_97732_.view.m_128451_("kinds")),
                    12, 192, 0xFF53445E, false);
            graphics.m_280614_(this.f_96547_, Component.m_237115_(
                            this.f_97732_.view.m_128471_("exact") && this.f_97732_.view.m_128471_("ingredients")
                                    ? "dorvovo.alignment.ready" : "dorvovo.alignment.mismatch"),
                    36, 218, 0xFF53445E, false);
        }
        if (this.f_97732_.view.m_128471_("unknown")) {
            graphics.m_280056_(this.f_96547_, "?", 270, 32, 0xFF665078, false);
        }
        // A non-empty diagnostic is drawn last, in red, at the same height as the preview text.
        if (!this.f_97732_.view.m_128461_("diagnostic").isEmpty()) {
            graphics.m_280554_(this.f_96547_, Component.m_237113_(this.f_97732_.view.m_128461_("diagnostic")),
                    12, 178, 268, 0xFFA42C38);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The dimmed backdrop goes first so the panel renders over it.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Only the sign of delta counts, so each notch moves one row and scrolling up lowers the
        // offset; returning true consumes the event.
        this.offset = Math.max(0, this.offset - (int) Math.signum(delta));
        return true;
    }

    @Mod.EventBusSubscriber(modid = "dorvovo", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Registration {
        @SubscribeEvent
        public static void setup(FMLClientSetupEvent event) {
            // enqueueWork runs the screen binding on the main client thread.
            event.enqueueWork(() -> MenuScreens.m_96206_(AlignmentContent.MENU.get(),
                    (menu, inventory, title) -> new AlignmentScreen(menu, inventory, title)));
        }

        @SubscribeEvent
        public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
            // Both the pedestal and the core block entities are drawn by ArcanePedestalRenderer.
            event.registerBlockEntityRenderer(AlignmentContent.PEDESTAL_ENTITY.get(), ArcanePedestalRenderer::new);
            event.registerBlockEntityRenderer(AlignmentContent.CORE_ENTITY.get(), ArcanePedestalRenderer::new);
        }
    }
}
