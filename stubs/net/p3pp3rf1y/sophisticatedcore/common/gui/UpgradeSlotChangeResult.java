// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeSlotChangeResult, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.Set;
import net.minecraft.network.chat.Component;

public interface UpgradeSlotChangeResult {
    boolean isSuccessful();

    record Success() implements UpgradeSlotChangeResult {
        public boolean isSuccessful() { return true; }
    }

    record Fail(Component errorMessage, Set<Integer> errorUpgradeSlots, Set<Integer> errorInventorySlots, Set<Integer> errorInventoryParts) implements UpgradeSlotChangeResult {
        public boolean isSuccessful() { return false; }
    }
}
