// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.world.item.Item;

public abstract class UpgradeItemBase<T extends IUpgradeWrapper> extends Item implements IUpgradeItem<T> {
    protected final IUpgradeCountLimitConfig upgradeTypeLimitConfig;
    protected UpgradeItemBase(IUpgradeCountLimitConfig upgradeTypeLimitConfig) { super(new Item.Properties()); this.upgradeTypeLimitConfig = upgradeTypeLimitConfig; }
}
