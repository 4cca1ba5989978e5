/*
 * Read-only GUI container for the essentia tank upgrade: it forwards the wrapper's selected
 * aspect, current amount and capacity for rendering and accepts no settings.
 */
package dorvovo.compat.backpack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

import tc4revival.aspect.Aspect;

public final class EssentiaTankContainer extends UpgradeContainerBase<EssentiaTankUpgradeItem.Wrapper, EssentiaTankContainer> {
    public static final UpgradeContainerType<EssentiaTankUpgradeItem.Wrapper, EssentiaTankContainer> TYPE =
            new UpgradeContainerType<>((p, id, w, t) -> new EssentiaTankContainer(p, id, (EssentiaTankUpgradeItem.Wrapper) w, t));
    public EssentiaTankContainer(Player player, int id, EssentiaTankUpgradeItem.Wrapper wrapper,
            UpgradeContainerType<EssentiaTankUpgradeItem.Wrapper, EssentiaTankContainer> type) { super(player, id, wrapper, type); }
    /**
     * Incoming data is discarded, so the tank cannot be changed through this container.
     */
    @Override public void handleMessage(CompoundTag data) {}

    /**
     * Exposes the currently selected tank aspect for GUI rendering.
     */
    public Aspect aspect() { return upgradeWrapper.aspect(); }
    /**
     * Amount and capacity are read from the wrapper on every call rather than cached here.
     */
    public int amount() { return upgradeWrapper.amount(); }
    public int capacity() { return upgradeWrapper.tankCapacity(); }
}
