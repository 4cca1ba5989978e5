/*
 * Lays out essentia-fuel generator recipes in the recipe viewer. Outputs use the default GregTech
 * layout, while the input side becomes a fixed 44 by 26 group with one essentia slot and one fluid
 * slot side by side.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.ui.GTRecipeTypeUI;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;

public final class EssentiaFuelRecipeUI extends GTRecipeTypeUI {
    public EssentiaFuelRecipeUI(GTRecipeType type) {
        super(type);
    }

    @Override
    protected WidgetGroup addInventorySlotGroup(boolean isOutputs,
                                               boolean isSteam,
                                               boolean isHighPressure) {
        if (isOutputs)
            return super.addInventorySlotGroup(true, isSteam, isHighPressure);

        // The essentia slot sits at x 4 and the fluid slot at x 22, both at y 4; each takes its
        // capability's input slot name at index 0, which ties the first input of each kind to it.
        WidgetGroup group = new WidgetGroup(0, 0, 44, 26);
        Widget aspect = EssentiaFuelCapability.CAP.createWidget();
        aspect.setSelfPosition(4, 4);
        aspect.setId(EssentiaFuelCapability.CAP.slotName(IO.IN, 0));
        aspect.setBackground(getOverlaysForSlot(false,
            EssentiaFuelCapability.CAP, true, isSteam, isHighPressure));
        group.addWidget(aspect);

        Widget fluid = FluidRecipeCapability.CAP.createWidget();
        fluid.setSelfPosition(22, 4);
        fluid.setId(FluidRecipeCapability.CAP.slotName(IO.IN, 0));
        fluid.setBackground(getOverlaysForSlot(false, FluidRecipeCapability.CAP,
            true, isSteam, isHighPressure));
        group.addWidget(fluid);
        return group;
    }
}
