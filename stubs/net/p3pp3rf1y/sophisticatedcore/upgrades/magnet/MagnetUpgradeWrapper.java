// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.upgrades.magnet.MagnetUpgradeWrapper, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades.magnet;

import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ITickableUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

public class MagnetUpgradeWrapper extends UpgradeWrapperBase<MagnetUpgradeWrapper, MagnetUpgradeItem> implements ITickableUpgrade {
    public MagnetUpgradeWrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) { super(storageWrapper, upgrade, upgradeSaveHandler); }
    public boolean shouldPickupXp() { return false; }
    private boolean canNotPickup(Entity entity, Entity pickupTarget) { return false; }
    /**
     * Empty here, unlike the library's magnet, which pulls nearby drops into the storage as it
     * ticks.
     */
    @Override public void tick(Entity entity, Level level, BlockPos pos) {}
}
