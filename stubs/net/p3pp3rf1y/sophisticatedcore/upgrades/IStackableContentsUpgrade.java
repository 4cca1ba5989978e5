// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.upgrades.IStackableContentsUpgrade, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public interface IStackableContentsUpgrade {
    int getMinimumMultiplierRequired();
}
