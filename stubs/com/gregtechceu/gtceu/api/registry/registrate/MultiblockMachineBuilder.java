// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.registry.registrate.MultiblockMachineBuilder, only what dorvovo calls.
package com.gregtechceu.gtceu.api.registry.registrate;

import java.util.function.Function;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.pattern.BlockPattern;

public class MultiblockMachineBuilder extends MachineBuilder<MultiblockMachineDefinition> {
    private boolean generator;
    private Function<MultiblockMachineDefinition, BlockPattern> pattern;
    public MultiblockMachineBuilder(GTRegistrate registrate, String name, Function<IMachineBlockEntity, ? extends MetaMachine> machine) { super(registrate, name, MultiblockMachineDefinition::new, machine); }
    public MultiblockMachineBuilder generator(boolean generator) { this.generator = generator; return this; }
    public MultiblockMachineBuilder pattern(Function<MultiblockMachineDefinition, BlockPattern> pattern) { this.pattern = pattern; return this; }
    @Override public MultiblockMachineDefinition register() {
        MultiblockMachineDefinition def = super.register();
        def.setGenerator(generator);
        def.setPatternFactory(pattern);
        return def;
    }
}
