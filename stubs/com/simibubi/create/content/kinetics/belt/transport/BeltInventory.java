// Stand-in for Create 6: com.simibubi.create.content.kinetics.belt.transport.BeltInventory, only what dorvovo calls.
package com.simibubi.create.content.kinetics.belt.transport;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;

public class BeltInventory {
    final BeltBlockEntity belt;
    public BeltInventory(BeltBlockEntity be) { belt = be; }
}
