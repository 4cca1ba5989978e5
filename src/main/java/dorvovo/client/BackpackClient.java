/*
 * Registers the client side of the backpack upgrades with Sophisticated Core. It adds settings
 * tabs for the arcane crafting, essentia pump, essentia tank and energized node containers, and a
 * tooltip listener for energized node items. It then chooses how the tank shows inside the
 * inventory by checking whether the inventory control base class exists. When that class is absent
 * the legacy inventory part is registered; otherwise a separate class is loaded by name and its
 * static register method is invoked.
 */
package dorvovo.client;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeGuiManager;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.client.AspectTooltips;

import dorvovo.compat.backpack.ArcaneCraftingContainer;
import dorvovo.compat.backpack.EnergizedNodeContainer;
import dorvovo.compat.backpack.EnergizedNodeUpgradeItem;
import dorvovo.compat.backpack.EssentiaPumpContainer;
import dorvovo.compat.backpack.EssentiaTankContainer;

public final class BackpackClient {
    public static void setup() {
        UpgradeGuiManager.registerTab(ArcaneCraftingContainer.TYPE, ArcaneCraftingTab::new);
        MinecraftForge.EVENT_BUS.addListener(BackpackClient::nodeTooltip);
        UpgradeGuiManager.registerTab(EssentiaPumpContainer.TYPE, EssentiaPumpTab::new);
        UpgradeGuiManager.registerTab(EssentiaTankContainer.TYPE, EssentiaTankTab::new);
        UpgradeGuiManager.registerTab(EnergizedNodeContainer.TYPE, EnergizedNodeTab::new);
        // Older Sophisticated Core versions have no inventory control base and use inventory parts instead.
        try {
            // Passing false looks the class up without running its static initialiser, because
            // only whether it exists matters here.
            Class.forName(
                    "net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeInventoryControlBase",
                    false,
                    BackpackClient.class.getClassLoader());
        } catch (ClassNotFoundException legacyApi) {
            Legacy.register();
            return;
        }
        // The class is loaded by name so nothing here links against the newer API directly. Any
        // failure to find or call register is rethrown as an IllegalStateException out of setup.
        try {
            Class.forName("dorvovo.client.ModernBackpackClient")
                    .getMethod("register")
                    .invoke(null);
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException(
                    "Cannot register the Sophisticated Core inventory control", error);
        }
    }

    private static final class Legacy {

        private static void register() {
            UpgradeGuiManager.registerInventoryPart(
                    EssentiaTankContainer.TYPE, EssentiaTankInventoryPart::new);
        }
    }

    private static void nodeTooltip(RenderTooltipEvent.GatherComponents event) {
        // The tooltip is left untouched when aspect tooltips are turned off or the hovered item is
        // not an energized node upgrade.
        if (!AspectTooltips.enabled() || !(event.getItemStack().getItem() instanceof EnergizedNodeUpgradeItem)) return;
        AspectAmounts rates = EnergizedNodeUpgradeItem.rates(event.getItemStack());
        List<AspectTooltips.Cell> cells = new ArrayList<>();
        // Only primal aspects with a positive rate get a cell; for example, a rate of 3 gives a
        // cell reading "3 cv/t".
        for (Aspect aspect : TCAspects.catalog().primals()) if (rates.amount(aspect) > 0)
                cells.add(new AspectTooltips.Cell(aspect.tag(), rates.amount(aspect) + " cv/t"));
        if (cells.isEmpty()) return;
        // Width is half the screen but at least 24, then capped by the event's max width when one
        // is set; a screen of 300 with max 100 gives min(150, 100) = 100.
        int width = Math.max(24, event.getScreenWidth() / 2);
        if (event.getMaxWidth() > 0) width = Math.min(width, event.getMaxWidth());
        AspectTooltips.Data data = new AspectTooltips.Data(
                List.of(new AspectTooltips.Row(Component.empty(), cells)), width);
        // Inserting at index 1, or at 0 when the list is empty, puts the aspect row directly under
        // the item name.
        event.getTooltipElements()
                .add(Math.min(1, event.getTooltipElements().size()), Either.right(data));
    }
}
