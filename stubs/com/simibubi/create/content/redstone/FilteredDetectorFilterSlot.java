// Stand-in for Create 6: com.simibubi.create.content.redstone.FilteredDetectorFilterSlot, only what dorvovo calls.
package com.simibubi.create.content.redstone;

import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

public class FilteredDetectorFilterSlot extends ValueBoxTransform.Sided {
    public FilteredDetectorFilterSlot(boolean hasSlotAtBottom) {}
}
