// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeWrapper, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.world.item.ItemStack;

public interface IUpgradeWrapper {
    default boolean isEnabled() { return true; }
    default boolean canBeDisabled() { return true; }
    default boolean hideSettingsTab() { return false; }
    ItemStack getUpgradeStack();
}
