// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine.multiblock;

import java.util.ArrayList;
import java.util.List;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import net.minecraft.network.chat.Component;

public class WorkableElectricMultiblockMachine extends MetaMachine {
    protected final RecipeLogic recipeLogic = new RecipeLogic();
    protected final List<IMultiPart> parts = new ArrayList<>();
    protected boolean isFormed;

    public WorkableElectricMultiblockMachine(IMachineBlockEntity holder, Object... args) { super(holder); }
    public RecipeLogic getRecipeLogic() { return recipeLogic; }
    public boolean isFormed() { return isFormed; }
    public List<IMultiPart> getParts() { return parts; }
    /**
     * Always 0 in this stub, while GregTech CEu derives the voltage from the machine's energy
     * parts.
     */
    public long getMaxVoltage() { return 0; }
    public boolean isRecipeLogicAvailable() { return isFormed; }
    public boolean beforeWorking(GTRecipe recipe) { return true; }
    public boolean regressWhenWaiting() { return true; }
    public void addDisplayText(List<Component> textList) {}
}
