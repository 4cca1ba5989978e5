/*
 * Registers the essentia fuel recipe type, the arcane machine casing, fourteen tiered essentia
 * input hatches and a large essentia generator multiblock. registerRecipeType must run before
 * registerMachines, because the generator builder and the icon supplier both read FUELS.
 * registerMachines also fills CASING and HATCHES before the generator pattern refers to them, and
 * it exposes each EssentiaHatch to Thaumcraft's essentia storage lookup. displayItems reads all of
 * these static fields, so it only works after registration has run.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.data.RotationState;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.machine.property.GTMachineModelProperties;
import com.gregtechceu.gtceu.api.pattern.FactoryBlockPattern;
import com.gregtechceu.gtceu.api.pattern.Predicates;
import com.gregtechceu.gtceu.api.recipe.GTRecipeSerializer;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.modifier.RecipeModifier;
import com.gregtechceu.gtceu.api.registry.GTRegistries;
import com.gregtechceu.gtceu.api.registry.registrate.MultiblockMachineBuilder;
import com.tterrag.registrate.util.entry.BlockEntry;

import java.util.Locale;
import java.util.stream.IntStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

import thaumcraft.api.aspects.EssentiaStorageApi;

public final class ArcaneMachines {
	/**
	 * One shared ability ties the two sides together: every hatch declares it, and the generator
	 * pattern accepts exactly one part with it.
	 */
	public static final PartAbility ESSENTIA_INPUT = new PartAbility("dorvovo_essentia_input");
	
	public static BlockEntry<Block> CASING;
	public static MultiblockMachineDefinition GENERATOR;
	
	/**
	 * Indexed by voltage tier: registerMachines fills slots 1 to 14, so slot 0 stays null.
	 */
	public static final MachineDefinition[] HATCHES = new MachineDefinition[15];
	
	public static GTRecipeType FUELS;
	
	/**
	 * Adds the casing, the controller and each registered hatch in tier order, skipping the unused
	 * null slot 0.
	 */
	public static void displayItems(CreativeModeTab.Output output) {
		output.m_246342_(CASING.asStack());
		output.m_246342_(GENERATOR.asStack());
		
		for (var hatch : HATCHES) {
			if (hatch != null) {
				output.m_246342_(hatch.asStack());
			}
		}
	}
	
	public static void registerRecipeType() {
		var recipeTypeName = ArcaneGT.id("essentia_fuels");
		
		// The recipes produce EU rather than consuming it, and they take their input through the
		// custom essentia capability, limited to one such input per recipe.
		FUELS = new GTRecipeType(recipeTypeName, "multiblock", new RecipeType[0])
				.setMaxIOSize(0, 0, 1, 0)
				.setMaxSize(IO.IN, EssentiaFuelCapability.CAP, 1)
				.setEUIO(IO.OUT);
		FUELS.setRecipeUI(new EssentiaFuelRecipeUI(FUELS));
		
		GTRegistries.register(BuiltInRegistries.f_256990_, recipeTypeName, FUELS);
		GTRegistries.register(BuiltInRegistries.f_256769_, recipeTypeName, new GTRecipeSerializer());
		GTRegistries.RECIPE_TYPES.register(recipeTypeName, FUELS);
	}
	
	public static void registerMachines() {
		CASING = ArcaneGT.REGISTRATE.block("arcane_machine_casing", Block::new)
				.initialProperties(() -> Blocks.f_50075_)
				.properties(props -> props.m_60913_(5F, 6F).m_60999_())
				.simpleItem()
				.register();
		
		for (int i = 1; i <= 14; i++) {
			final int tier = i;
			
			// The number given to the tooltip doubles with each tier, starting from 64 and capped
			// at shift 13: tier 1 gives 64, tier 3 gives 256, and tier 14 gives 64 × 8192 =
			// 524288.
			HATCHES[i] = ArcaneGT.REGISTRATE.machine(GTValues.VN[i].toLowerCase(Locale.ROOT) + "_essentia_input_hatch", mbe -> new EssentiaHatch(mbe, tier))
					.tier(i)
					.rotationState(RotationState.ALL)
					.abilities(ESSENTIA_INPUT)
					.tooltips(Component.m_237110_("dorvovo.gt.hatch", 16 * 4 * (1 << Math.max(0, Math.min(13, tier - 1)))))
					.modelProperty(GTMachineModelProperties.IS_FORMED, false)
					.colorOverlayTieredHullModel(
							ArcaneGT.id("block/overlay_essentia_input_emissive"),
							null,
							GTCEu.id("block/overlay/machine/overlay_fluid_hatch")
					).register();
		}
		
		var generator = (MultiblockMachineBuilder) ArcaneGT.REGISTRATE.multiblock("large_essentia_generator", EssentiaGenerator::new)
				.rotationState(RotationState.ALL)
				.recipeType(FUELS)
				.appearanceBlock(CASING)
				.recipeModifiers(RecipeModifier.NO_MODIFIER);
		// The structure is a 3×3×4 body with the controller S centred on the last layer and one
		// energy output hatch D, of tier 4 to 14, centred on the first. The eight C positions on
		// the middle layers must include at least three casings and exactly one essentia input
		// hatch. They can also take hatches that are picked automatically.
		GENERATOR = generator.generator(true)
				.pattern(def -> FactoryBlockPattern.start()
						.aisle("XXX", "XDX", "XXX")
						.aisle("XCX", "CGC", "XCX")
						.aisle("XCX", "CGC", "XCX")
						.aisle("XXX", "XSX", "XXX")
						.where('S', Predicates.controller(Predicates.blocks(def.getBlock())))
						.where('X', Predicates.blocks(CASING.get()))
						.where('G', Predicates.blocks(CASING.get()))
						.where('C', Predicates.blocks(CASING.get()).setMinGlobalLimited(3)
								.or(Predicates.abilities(ESSENTIA_INPUT).setExactLimit(1))
								.or(Predicates.autoAbilities(def.getRecipeTypes(), false, false, true, true, true, true))
								.or(Predicates.autoAbilities(true, true, false)))
						.where('D', Predicates.ability(PartAbility.OUTPUT_ENERGY, IntStream.rangeClosed(4, 14).toArray()))
						.build())
				.workableCasingModel(ArcaneGT.id("block/arcane_machine_casing"), GTCEu.id("block/multiblock/generator/large_combustion_engine"))
				.tooltips(Component.m_237110_("dorvovo.gt.generator", 4096))
				.register();
		
		FUELS.setIconSupplier(() -> GENERATOR.asStack());
		
		// Thaumcraft's storage lookup gets the hatch itself for any GT machine whose meta machine
		// is an EssentiaHatch, whatever side is asked. For every other block entity it gets null.
		EssentiaStorageApi.register(ArcaneGT.id("gt_hatches"), (blockEntity, side) -> {
			if (blockEntity instanceof IMachineBlockEntity entity && entity.getMetaMachine() instanceof EssentiaHatch hatch) {
				return hatch;
			}
			
			return null;
		});
	}
	
	private ArcaneMachines() {
	}
}
