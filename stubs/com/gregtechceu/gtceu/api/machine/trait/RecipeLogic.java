// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.trait.RecipeLogic, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine.trait;

import java.util.List;
import net.minecraft.network.chat.Component;

public class RecipeLogic {
    /**
     * Every getter here returns a fixed value, while GregTech CEu reports the logic's live working
     * state and progress.
     */
    public boolean isWorkingEnabled() { return true; }
    public boolean isActive() { return false; }
    public boolean isWaiting() { return false; }
    public List<Component> getFancyTooltip() { return List.of(); }
    public int getProgress() { return 0; }
    public int getMaxProgress() { return 0; }
    public double getProgressPercent() { return 0; }
}
