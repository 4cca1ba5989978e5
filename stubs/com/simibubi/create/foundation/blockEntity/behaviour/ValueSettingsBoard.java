// Stand-in for Create 6: com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBoard, only what dorvovo calls.
package com.simibubi.create.foundation.blockEntity.behaviour;

public record ValueSettingsBoard() {}
