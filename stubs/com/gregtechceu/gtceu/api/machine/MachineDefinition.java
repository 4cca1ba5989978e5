// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.machine.MachineDefinition, only what dorvovo calls.
package com.gregtechceu.gtceu.api.machine;

import java.util.function.Function;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class MachineDefinition {
    private final ResourceLocation id;
    private int tier;
    private GTRecipeType[] recipeTypes = new GTRecipeType[0];
    private Function<IMachineBlockEntity, ? extends MetaMachine> machineSupplier;
    private Block block;
    public MachineDefinition(ResourceLocation id) { this.id = id; }
    public ResourceLocation getId() { return id; }
    public String getName() { return id.m_135815_(); }
    public int getTier() { return tier; }
    public void setTier(int tier) { this.tier = tier; }
    public GTRecipeType[] getRecipeTypes() { return recipeTypes; }
    public void setRecipeTypes(GTRecipeType[] recipeTypes) { this.recipeTypes = recipeTypes; }
    public void setMachineSupplier(Function<IMachineBlockEntity, ? extends MetaMachine> machineSupplier) { this.machineSupplier = machineSupplier; }
    public MetaMachine createMetaMachine(IMachineBlockEntity holder) { return machineSupplier.apply(holder); }
    public void setBlock(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public ItemStack asStack() { return asStack(1); }
    public ItemStack asStack(int count) { return block == null ? ItemStack.f_41583_ : new ItemStack(block, count); }
    @Override public String toString() { return "[Definition: " + id + "]"; }
}
