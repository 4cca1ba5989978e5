/*
 * Multiblock generator whose recipe logic runs only while the GregTech feature group is enabled
 * and the machine's maximum voltage is at least 2048. It keeps recipe progress while waiting
 * instead of regressing it. Its status text adds a fill line for every attached EssentiaHatch.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.gregtechceu.gtceu.api.machine.multiblock.MultiblockDisplayText;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;

import java.util.List;

import net.minecraft.network.chat.Component;

import dorvovo.RevivalFeatures;

public class EssentiaGenerator extends WorkableElectricMultiblockMachine {

    public EssentiaGenerator(IMachineBlockEntity holder) {
        super(holder);
    }

    @Override
    public boolean isRecipeLogicAvailable() {
        return RevivalFeatures.Group.GREGTECH.enabled() && super.isRecipeLogicAvailable();
    }

    @Override
    public boolean beforeWorking(GTRecipe recipe) {
        // Each condition short-circuits, so with the group off or a maximum voltage of, say, 512,
        // the superclass check is never reached and the recipe does not start.
        return RevivalFeatures.Group.GREGTECH.enabled()
                && this.getMaxVoltage() >= 2048L
                && super.beforeWorking(recipe);
    }

    @Override
    public boolean regressWhenWaiting() {
        return false;
    }

    @Override
    public void addDisplayText(List<Component> text) {
        MultiblockDisplayText.Builder display = MultiblockDisplayText.builder(text, this.isFormed())
                .setWorkingStatus(this.recipeLogic.isWorkingEnabled(), this.recipeLogic.isActive())
                .addEnergyProductionLine(4096, 4096);
        // While waiting, the paused line is followed by the recipe logic's own reason lines.
        // Otherwise the normal working-status line is shown.
        if (this.recipeLogic.isWaiting()) {
            display.addWorkPausedLine(false);
            text.addAll(this.recipeLogic.getFancyTooltip());
        } else {
            display.addWorkingStatusLine();
        }
        display.addProgressLine(
                this.recipeLogic.getProgress(),
                this.recipeLogic.getMaxProgress(),
                this.recipeLogic.getProgressPercent()
        );

        // The 4096 here and in the production line above are fixed numbers, not read from the
        // running recipe.
        text.add(Component.m_237110_("dorvovo.gt.generator", 4096));
        for (IMultiPart part : this.getParts()) {
            // Parts of other types are skipped, so a formed structure with no hatch adds no
            // contents lines.
            if (part instanceof EssentiaHatch hatch) {
                text.add(Component.m_237110_(
                        "dorvovo.gt.hatch_contents",
                        hatch.amount(),
                        hatch.capacity()
                ));
            }
        }
    }
}
