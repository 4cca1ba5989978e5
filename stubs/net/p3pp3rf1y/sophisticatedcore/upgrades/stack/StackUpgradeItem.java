// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.upgrades.stack.StackUpgradeItem, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades.stack;

import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

public class StackUpgradeItem extends UpgradeItemBase<IUpgradeWrapper> {
    private final double stackSizeMultiplier;
    public StackUpgradeItem(double stackSizeMultiplier, IUpgradeCountLimitConfig upgradeTypeLimitConfig) { super(upgradeTypeLimitConfig); this.stackSizeMultiplier = stackSizeMultiplier; }
    public double getStackSizeMultiplier() { return stackSizeMultiplier; }
    /**
     * Returns null here, where the library returns the stack upgrade's type.
     */
    @Override public UpgradeType<IUpgradeWrapper> getType() { return null; }
}
