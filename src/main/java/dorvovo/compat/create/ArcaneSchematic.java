/*
 * Registers thaumic blocks and owned block entities with Create's schematic system. `setup`
 * iterates both Forge registries once. It attaches a state filter when the installed Create has
 * that API, an item-cost rule based on the filtered state, and an NBT writer that keeps only
 * orientation keys. `state` turns multiblock parts back into the plain blocks they were built
 * from, and `fixedStructure` reports blocks that must not be moved.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.schematic.nbt.SafeNbtWriterRegistry;
import com.simibubi.create.api.schematic.requirement.SchematicRequirementRegistries;
import com.simibubi.create.api.schematic.state.SchematicStateFilterRegistry;
import com.simibubi.create.content.schematics.requirement.ItemRequirement;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.AdvancedAlchemyBlock;
import tc4revival.content.AdvancedAlchemyStructure;
import tc4revival.content.InfernalFurnaceBlock;
import tc4revival.content.InfernalFurnaceStructure;
import tc4revival.content.InfusionMatrixBlockEntity;
import tc4revival.content.PortableHoleBlock;
import tc4revival.content.ScannableNode;

public class ArcaneSchematic {
	public static void setup() {
		for (Block block : ForgeRegistries.BLOCKS)
			if (ArcaneContraptions.thaumic(block.m_49966_())) {
				// The filter class is only touched when its registry class file exists on the
				// classpath.
				if (hasStateFilters()) ModernStateFilters.register(block);
				// The cost is computed from the filtered state, so a multiblock part asks for the
				// material it was built from rather than itself.
				SchematicRequirementRegistries.BLOCKS.register(block, (state, tile) -> {
					var actual = state(tile, state);
					// A filtered state that is empty costs nothing. A block whose item equals the
					// compared constant has no obtainable item, so it is reported as INVALID.
					if (actual.m_60795_()) return ItemRequirement.NONE;
					if (actual.m_60734_().m_5456_() == Items.f_41852_) return ItemRequirement.INVALID;
					// A double slab is two slab items, so it costs 2; every other state costs 1.
					int count = actual.m_61138_(BlockStateProperties.f_61397_)
							&& actual.m_61143_(BlockStateProperties.f_61397_) == SlabType.DOUBLE ? 2 : 1;
					return new ItemRequirement(ItemRequirement.ItemUseType.CONSUME, new ItemStack(actual.m_60734_(), count));
				});
			}
		// Only block entity types whose registry id `ArcaneContraptions.owned` accepts get the
		// reduced writer.
		for (BlockEntityType<?> type : ForgeRegistries.BLOCK_ENTITY_TYPES)
			if (ArcaneContraptions.owned(ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type)))
				SafeNbtWriterRegistry.REGISTRY.register(type, ArcaneSchematic::safe);
	}
	/**
	 * Looks the class up as a resource, which tells whether the class exists without loading it.
	 */
	public static boolean hasStateFilters() {
		return ArcaneSchematic.class.getClassLoader().getResource("com/simibubi/create/api/schematic/state/SchematicStateFilterRegistry.class") != null;
	}
	/// Kept in its own class so the state filter API is only loaded when it is present.
	private static final class ModernStateFilters {
		static void register(Block block) {
			SchematicStateFilterRegistry.REGISTRY.register(block, ArcaneSchematic::state);
		}
	}
	/**
	 * Used both as the schematic state filter and inside the cost rule; states it does not
	 * recognise pass through unchanged.
	 */
	public static BlockState state(BlockEntity tile, BlockState state) {
		if (tile instanceof ScannableNode || state.m_60734_() instanceof PortableHoleBlock) return Blocks.f_50016_.m_49966_();
		if (state.m_60734_() instanceof AdvancedAlchemyBlock)
			return AdvancedAlchemyStructure.restored(state.m_61143_(AdvancedAlchemyBlock.PART));
		if (state.m_60734_() instanceof InfernalFurnaceBlock)
			return InfernalFurnaceStructure.restoredMaterial(state.m_61143_(InfernalFurnaceBlock.PART)).m_49966_();
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
		// The furnace part number is read as a 3x3x3 index, `n = layer*9 + row*3 + column`. Part
		// 22 is the middle of the top layer, 4 is the bottom centre, and 9, 11, 15 and 17 are the
		// middle-layer corners.
		if (id != null && id.toString().equals("witchinggadgets:infernal_blast_furnace")) {
			IntegerProperty part = (IntegerProperty) state.m_60734_().m_49965_().m_61081_("part");
			int n = state.m_61143_(part);
			if (n == 22) return Blocks.f_50016_.m_49966_();
			if (n == 4 || Set.of(9, 11, 15, 17).contains(n)) return Blocks.f_50080_.m_49966_();
			if (n >= 9 && n < 18) return Blocks.f_50135_.m_49966_();
			if (n < 18) return Blocks.f_50197_.m_49966_();
			// Top-layer edge parts become stairs facing toward the centre. For part 18, `x` = -1
			// and the stair faces east. For part 25, `x` = 0 and `z` = 1, so it faces north.
			int x = n % 3 - 1, z = n % 9 / 3 - 1;
			return Blocks.f_50199_.m_49966_().m_61124_(StairBlock.f_56841_, x == -1 ? Direction.EAST : x == 1 ? Direction.WEST
					: z == -1 ? Direction.SOUTH : Direction.NORTH);
		}
		return state;
	}
	/**
	 * Only the orientation and filter keys listed below reach the schematic; every other key of
	 * the tile's tag is left out.
	 */
	private static void safe(BlockEntity tile, CompoundTag output) {
		CompoundTag source = tile.m_187482_();
		for (String key : List.of("facing", "face", "orientation", "side", "open", "choke", "GadSupport", "AspectFilter",
				"Directions", "EnabledSides", "AbsorptionSide", "Direction"))
			if (source.m_128441_(key)) output.m_128365_(key, source.m_128423_(key).m_6426_());
		ResourceLocation id = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(tile.m_58903_());
		// The vis reader's Channels list holds per-channel directions, so it is kept only for that
		// type.
		if (id != null && id.toString().equals("automagy:vis_reader") && source.m_128441_("Channels"))
			output.m_128365_("Channels", source.m_128423_("Channels").m_6426_());
	}

	/**
	 * True for alchemy and infernal furnace parts, for the three listed registry ids, and for an
	 * infusion matrix only while it is crafting.
	 */
	public static boolean fixedStructure(BlockState state, BlockEntity tile) {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
		return state.m_60734_() instanceof AdvancedAlchemyBlock || state.m_60734_() instanceof InfernalFurnaceBlock
				|| id != null && Set.of("witchinggadgets:infernal_blast_furnace", "thaumichorizons:vat",
				"thaumichorizons:vat_slave").contains(id.toString())
				|| tile instanceof InfusionMatrixBlockEntity matrix && matrix.crafting();
	}
}
