// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.registry.registrate.MachineBuilder, only what dorvovo calls.
package com.gregtechceu.gtceu.api.registry.registrate;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import com.gregtechceu.gtceu.api.data.RotationState;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.modifier.RecipeModifier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class MachineBuilder<D extends MachineDefinition> {
    protected final GTRegistrate registrate;
    protected final String name;
    protected final Function<ResourceLocation, D> definition;
    protected final Function<IMachineBlockEntity, ? extends MetaMachine> machine;
    protected final List<GTRecipeType> recipeTypes = new ArrayList<>();
    protected int tier;

    public MachineBuilder(GTRegistrate registrate, String name, Function<ResourceLocation, D> definition, Function<IMachineBlockEntity, ? extends MetaMachine> machine) { this.registrate = registrate; this.name = name; this.definition = definition; this.machine = machine; }
    public MachineBuilder<D> tier(int tier) { this.tier = tier; return this; }
    /**
     * This setter and each one below, except recipeType, drops its argument; GregTech's builder
     * keeps them for the definition it builds.
     */
    public MachineBuilder<D> rotationState(RotationState state) { return this; }
    public MachineBuilder<D> abilities(PartAbility... abilities) { return this; }
    public MachineBuilder<D> tooltips(Component... components) { return this; }
    public <T extends Comparable<T>> MachineBuilder<D> modelProperty(Property<T> property, T defaultValue) { return this; }
    public MachineBuilder<D> colorOverlayTieredHullModel(ResourceLocation overlay, ResourceLocation pipeOverlay, ResourceLocation emissiveOverlay) { return this; }
    public MachineBuilder<D> workableCasingModel(ResourceLocation baseCasing, ResourceLocation overlayModel) { return this; }
    public MachineBuilder<D> recipeType(GTRecipeType type) { recipeTypes.add(type); return this; }
    public MachineBuilder<D> appearanceBlock(Supplier<? extends Block> block) { return this; }
    public MachineBuilder<D> recipeModifiers(RecipeModifier... modifiers) { return this; }
    public D register() {
        D def = definition.apply(new ResourceLocation(registrate.getModid(), name));
        def.setTier(tier);
        def.setRecipeTypes(recipeTypes.toArray(new GTRecipeType[0]));
        def.setMachineSupplier(machine);
        // The definition's machine block and its item, registered under the definition's id.
        Block block = new Block(BlockBehaviour.Properties.m_284310_());
        ForgeRegistries.BLOCKS.register(def.getId(), block);
        ForgeRegistries.ITEMS.register(def.getId(), new BlockItem(block, new Item.Properties()));
        def.setBlock(block);
        return def;
    }
}
