// Stand-in for Titanium: com.hrznstudio.titanium.component.bundle.LockableInventoryBundle, only what dorvovo calls.
package com.hrznstudio.titanium.component.bundle;

import com.hrznstudio.titanium.component.inventory.InventoryComponent;

public class LockableInventoryBundle<T> {
    private final InventoryComponent<T> inventory;

    public LockableInventoryBundle(int size) {
        inventory = new InventoryComponent<>(size);
    }

    public InventoryComponent<T> getInventory() { return inventory; }
}
