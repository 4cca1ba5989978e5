// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public interface IUpgradeCountLimitConfig {
}
