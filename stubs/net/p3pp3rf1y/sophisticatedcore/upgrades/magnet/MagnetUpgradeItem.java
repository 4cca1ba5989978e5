// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.upgrades.magnet.MagnetUpgradeItem, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades.magnet;

import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

public class MagnetUpgradeItem extends UpgradeItemBase<MagnetUpgradeWrapper> {
    public static final UpgradeType<MagnetUpgradeWrapper> TYPE = new UpgradeType<>(MagnetUpgradeWrapper::new);
    private final int radius;
    public MagnetUpgradeItem(int radius, IUpgradeCountLimitConfig upgradeTypeLimitConfig) { super(upgradeTypeLimitConfig); this.radius = radius; }
    public int getRadius() { return radius; }
    @Override public UpgradeType<MagnetUpgradeWrapper> getType() { return TYPE; }
}
