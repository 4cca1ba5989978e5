// Stand-in for GregTech CEu: com.gregtechceu.gtceu.common.data.GTMachines, only what dorvovo calls.
package com.gregtechceu.gtceu.common.data;

import java.util.Locale;
import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate;

public class GTMachines {
    private static final GTRegistrate REGISTRATE = GTRegistrate.create(GTCEu.MOD_ID);
    public static final MachineDefinition[] FLUID_IMPORT_HATCH = tiered("input_hatch");
    public static final MachineDefinition[] CHEMICAL_BATH = tiered("chemical_bath");

    private static MachineDefinition[] tiered(String name) {
        MachineDefinition[] definitions = new MachineDefinition[GTValues.VN.length];
        // Fills every tier with a plain MetaMachine; GregTech leaves the tiers it doesn't build
        // null.
        for (int i = 0; i < definitions.length; i++)
            definitions[i] = REGISTRATE.machine(GTValues.VN[i].toLowerCase(Locale.ROOT) + "_" + name, MetaMachine::new).tier(i).register();
        return definitions;
    }
}
