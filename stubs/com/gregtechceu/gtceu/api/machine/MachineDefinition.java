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
    public MachineDefinition(ResourceLocation id) { this.id = id; }
    public ResourceLocation getId() { return id; }
    public String getName() { return id.m_135815_(); }
    public int getTier() { return tier; }
    public void setTier(int tier) { this.tier = tier; }
    public GTRecipeType[] getRecipeTypes() { return recipeTypes; }
    public void setRecipeTypes(GTRecipeType[] recipeTypes) { this.recipeTypes = recipeTypes; }
    public void setMachineSupplier(Function<IMachineBlockEntity, ? extends MetaMachine> machineSupplier) { this.machineSupplier = machineSupplier; }
    public MetaMachine createMetaMachine(IMachineBlockEntity holder) { return machineSupplier.apply(holder); }
    public Block getBlock() { return null; }
    public ItemStack asStack() { return ItemStack.f_41583_; }
    public ItemStack asStack(int count) { return ItemStack.f_41583_; }
    @Override public String toString() { return "[Definition: " + id + "]"; }
}
