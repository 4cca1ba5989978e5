// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.multiblock.MultiblockDisplayText, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine.multiblock;

import java.util.List;
import net.minecraft.network.chat.Component;

public class MultiblockDisplayText {
    public static Builder builder(List<Component> textList, boolean isStructureFormed) { return new Builder(textList, isStructureFormed); }

    public static class Builder {
        private final List<Component> textList;
        private final boolean isStructureFormed;
        private Builder(List<Component> textList, boolean isStructureFormed) { this.textList = textList; this.isStructureFormed = isStructureFormed; }
        /**
         * These builder methods add no lines to textList in this stub, while GregTech CEu appends
         * status, energy and progress text to it.
         */
        public Builder setWorkingStatus(boolean isWorkingEnabled, boolean isActive) { return this; }
        public Builder addEnergyProductionLine(long maxVoltage, long recipeEUt) { return this; }
        public Builder addWorkPausedLine(boolean checkEnergy) { return this; }
        public Builder addWorkingStatusLine() { return this; }
        public Builder addProgressLine(double currentDuration, double maxDuration, double progressPercent) { return this; }
    }
}
