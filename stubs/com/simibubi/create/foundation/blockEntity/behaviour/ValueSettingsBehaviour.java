// Stand-in for Create 6: com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour, only what dorvovo calls.
package com.simibubi.create.foundation.blockEntity.behaviour;

public interface ValueSettingsBehaviour {
    record ValueSettings(int row, int value) {}
}
