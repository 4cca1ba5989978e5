// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine;

import java.util.function.Function;
import com.gregtechceu.gtceu.api.pattern.BlockPattern;
import net.minecraft.resources.ResourceLocation;

public class MultiblockMachineDefinition extends MachineDefinition {
    private boolean generator;
    private Function<MultiblockMachineDefinition, BlockPattern> patternFactory;
    public MultiblockMachineDefinition(ResourceLocation id) { super(id); }
    public boolean isGenerator() { return generator; }
    public void setGenerator(boolean generator) { this.generator = generator; }
    public Function<MultiblockMachineDefinition, BlockPattern> getPatternFactory() { return patternFactory; }
    public void setPatternFactory(Function<MultiblockMachineDefinition, BlockPattern> patternFactory) { this.patternFactory = patternFactory; }
}
