// Stand-in for Create 6: com.simibubi.create.content.redstone.thresholdSwitch.ConfigureThresholdSwitchPacket, only what dorvovo calls.
package com.simibubi.create.content.redstone.thresholdSwitch;

import net.minecraft.core.BlockPos;

public class ConfigureThresholdSwitchPacket {
    public ConfigureThresholdSwitchPacket(BlockPos pos, int offBelow, int onAbove, boolean invert, boolean inStacks) {}
}
