package dorvovo.compat.backpack;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapperLookup;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

import thaumcraft.api.wands.FocusStorageRegistry;

/**
 * Registers the backpack upgrades, only while Sophisticated Backpacks is loaded. Items are always
 * registered; FeatureItemGates switches them off with the BACKPACKS group.
 */
public final class BackpackCompat {
    private BackpackCompat() {}

    /**
     * Every upgrade except the focus pouch is tied to its own GUI container type; the pouch is
     * only registered as an item.
     */
    public static void register(DeferredRegister<Item> items) {
        container(items.register("essentia_tank_upgrade", EssentiaTankUpgradeItem::new), EssentiaTankContainer.TYPE);
        container(items.register("essentia_pump_upgrade", EssentiaPumpUpgradeItem::new), EssentiaPumpContainer.TYPE);
        container(items.register("energized_node_upgrade", EnergizedNodeUpgradeItem::new), EnergizedNodeContainer.TYPE);
        items.register("focus_pouch_upgrade", FocusPouchUpgradeItem::new);
        container(items.register("arcane_crafting_upgrade", ArcaneCraftingUpgradeItem::new), ArcaneCraftingContainer.TYPE);
    }

    // Sophisticated Core finds an upgrade's container type by the upgrade item's id.
    private static void container(RegistryObject<? extends Item> item, UpgradeContainerType<?, ?> type) {
        UpgradeContainerRegistry.register(item.getId(), type);
    }

    /**
     * Stacks that are not backpacks, or have no enabled pouch, give an empty result. The pouch
     * wrapper is handed out as FocusStorageRegistry.Storage, so the cast fails if it stops
     * implementing that type.
     */
    public static void setup() {
        // A backpack stack offers its first enabled focus pouch upgrade as focus storage.
        FocusStorageRegistry.register(stack -> BackpackWrapperLookup.get(stack)
                .flatMap(backpack -> backpack.getUpgradeHandler().getTypeWrappers(FocusPouchUpgradeItem.TYPE).stream()
                        .filter(FocusPouchUpgradeItem.Wrapper::isEnabled).findFirst())
                .map(FocusStorageRegistry.Storage.class::cast));
    }
}
