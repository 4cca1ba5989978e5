/*
 * Defines GregTech materials for Thaumcraft content: Thaumium, Void Metal, Amber, one infused
 * material per shard type, and Ichorium or Thauminite when their mods are loaded. When another mod
 * already supplies a form of one of these materials, reuse tells GregTech to skip generating its
 * own item or block and to use the existing one. reuse also records the id GregTech would have
 * used. missingMappings later reads those records to point saved item and block ids at the reused
 * objects. register must be attached to the mod event bus so that the registry is created before
 * create fills it.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialEvent;
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialRegistryEvent;
import com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialFlags;
import com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialIconSet;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.ToolProperty;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import com.gregtechceu.gtceu.api.item.tool.GTToolType;
import com.gregtechceu.gtceu.common.data.GTMaterials;
import com.gregtechceu.gtceu.utils.memoization.GTMemoizer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

import tc4revival.content.ClusterType;
import tc4revival.content.MaterialType;
import tc4revival.content.NuggetType;
import tc4revival.content.ShardType;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

import dorvovo.compat.AtmCompat;

public final class ArcaneMaterials {
	public static Material THAUMIUM;
	public static Material VOID;
	public static Material AMBER;
	public static Material BRASS;
	public static Material ICHORIUM;
	public static Material THAUMINITE;
	
	/**
	 * Keeps insertion order, so iterating it follows the ShardType order used in create.
	 */
	public static final Map<ShardType, Material> INFUSED = new LinkedHashMap<>();
	
	/**
	 * Keys are the ids GregTech would have given each reused form; values supply the item that
	 * stands in for them. If the same key is reused again, the later supplier replaces the earlier
	 * one.
	 */
	private static final Map<ResourceLocation, Supplier<? extends ItemLike>> REUSED = new LinkedHashMap<>();
	
	/**
	 * The registry event creates the "dorvovo" material registry, and the material event then
	 * builds the materials into it.
	 */
	public static void register(IEventBus bus) {
		bus.addListener((MaterialRegistryEvent e) -> GTCEuAPI.materialManager.createRegistry("dorvovo"));
		bus.addListener((MaterialEvent e) -> create());
	}
	
	private static void create() {
		THAUMIUM = new Material.Builder(ArcaneGT.id("thaumium"))
				.langValue("Thaumium")
				.ingot(3)
				.liquid(1200)
				.color(0x8062B0)
				.iconSet(MaterialIconSet.METALLIC)
				.flags(
						MaterialFlags.GENERATE_PLATE,
						MaterialFlags.GENERATE_ROD,
						MaterialFlags.GENERATE_BOLT_SCREW,
						MaterialFlags.GENERATE_FRAME,
						MaterialFlags.GENERATE_GEAR,
						MaterialFlags.GENERATE_LONG_ROD
				)
				.toolStats(ToolProperty.Builder.of(8F, 3F, 768, 3)
						.enchantability(25)
						.build())
				.buildAndRegister();
		
		VOID = new Material.Builder(ArcaneGT.id("void"))
				.langValue("Void Metal")
				.ingot(4)
				.liquid(1800)
				.color(0x44335F)
				.iconSet(MaterialIconSet.METALLIC)
				.flags(
						MaterialFlags.GENERATE_PLATE,
						MaterialFlags.GENERATE_ROD,
						MaterialFlags.GENERATE_BOLT_SCREW,
						MaterialFlags.GENERATE_FRAME,
						MaterialFlags.GENERATE_GEAR,
						MaterialFlags.GENERATE_LONG_ROD
				)
				.toolStats(ToolProperty.Builder.of(10F, 4F, 1536, 4)
						.enchantability(25)
						.build())
				.buildAndRegister();
		
		// When both mods are loaded, the crowbar tool type is removed from both metals. When
		// farmersdelight is loaded, the knife is removed.
		if (ModList.get().isLoaded("railcraft") && ModList.get().isLoaded("thaumicfutures")) {
			THAUMIUM.getProperty(PropertyKey.TOOL).removeTypes(GTToolType.CROWBAR);
			VOID.getProperty(PropertyKey.TOOL).removeTypes(GTToolType.CROWBAR);
		}
		
		if (ModList.get().isLoaded("farmersdelight")) {
			THAUMIUM.getProperty(PropertyKey.TOOL).removeTypes(GTToolType.KNIFE);
			VOID.getProperty(PropertyKey.TOOL).removeTypes(GTToolType.KNIFE);
		}
		
		reuse(TagPrefix.ingot, THAUMIUM, () -> TCItems.material(MaterialType.THAUMIUM));
		reuse(TagPrefix.ingot, VOID, () -> TCItems.material(MaterialType.VOID));
		reuse(TagPrefix.nugget, THAUMIUM, () -> TCItems.nugget(NuggetType.THAUMIUM));
		reuse(TagPrefix.nugget, VOID, () -> TCItems.nugget(NuggetType.VOID));
		reuse(TagPrefix.block, THAUMIUM, () -> TCItems.THAUMIUM_BLOCK.get());
		
		// The first matching mod in this chain supplies the void block. If none is loaded, nothing
		// is reused, so GregTech generates its own block.
		if (ModList.get().isLoaded("thaumicbases")) {
			reuse(TagPrefix.block, VOID, "thaumicbases:void_block");
		} else if (ModList.get().isLoaded("witchinggadgets")) {
			reuse(TagPrefix.block, VOID, "witchinggadgets:void_metal_block");
		} else if (ModList.get().isLoaded("allthemodium")) {
			reuse(TagPrefix.block, VOID, () -> AtmCompat.baseBlock("void"));
		}
		
		if (ModList.get().isLoaded("emt")) {
			reuse(TagPrefix.plate, THAUMIUM, "emt:thaumium_plate");
		}
		
		AMBER = new Material.Builder(ArcaneGT.id("amber"))
				.langValue("Amber")
				.gem(1)
				.ore()
				.color(0xDC9B32)
				.iconSet(MaterialIconSet.GEM_HORIZONTAL)
				.flags(
						MaterialFlags.GENERATE_PLATE,
						MaterialFlags.GENERATE_LENS,
						MaterialFlags.DISABLE_DECOMPOSITION
				)
				.addOreByproducts(GTMaterials.Gold, GTMaterials.Sulfur, GTMaterials.Coal)
				.buildAndRegister();
		
		reuse(TagPrefix.gem, AMBER, () -> TCItems.material(MaterialType.AMBER));
		reuse(TagPrefix.block, AMBER, () -> TCItems.AMBER_BLOCK.get());
		reuse(TagPrefix.ore, AMBER, () -> TCArcane.ore(7));
		reuse(TagPrefix.oreDeepslate, AMBER, () -> TCArcane.deepslateOre(7));
		
		var shardByproducts = new Material[]{
				GTMaterials.Quartzite, GTMaterials.Sulfur, GTMaterials.Sapphire,
				GTMaterials.Olivine, GTMaterials.CertusQuartz, GTMaterials.Coal
		};
		var durability = new int[]{256, 384, 320, 512, 768, 192};
		var speed = new float[]{12F, 9F, 8F, 6F, 10F, 14F};
		
		// Uses the first six ShardType constants, pairing each with the byproduct, durability and
		// speed at the same index. The second tool-stat argument cycles 3, 4, 5, 3, 4, 5. The tint
		// is masked to its low 24 bits, which drops any high byte. The name capitalises the first
		// letter of shard.material(), so "abc" would become "Infused Abc".
		for (int i = 0; i < 6; i++) {
			var shard = ShardType.values()[i];
			var material = new Material.Builder(ArcaneGT.id("infused_" + shard.material()))
					.langValue("Infused " + shard.material().substring(0, 1).toUpperCase(Locale.ROOT) + shard.material().substring(1))
					.gem(3)
					.ore(true)
					.color(shard.tint() & 0xFFFFFF)
					.iconSet(MaterialIconSet.QUARTZ)
					.flags(
							MaterialFlags.GENERATE_PLATE,
							MaterialFlags.GENERATE_ROD,
							MaterialFlags.GENERATE_LENS,
							MaterialFlags.GENERATE_BOLT_SCREW,
							MaterialFlags.DISABLE_DECOMPOSITION
					)
					.addOreByproducts(shardByproducts[i], AMBER, GTMaterials.Redstone)
					.toolStats(ToolProperty.Builder.of(speed[i], 3 + i % 3, durability[i], 3, GTToolType.PICKAXE, GTToolType.AXE, GTToolType.SHOVEL, GTToolType.SWORD, GTToolType.HOE, GTToolType.MINING_HAMMER, GTToolType.HARD_HAMMER, GTToolType.SAW, GTToolType.FILE, GTToolType.SCYTHE, GTToolType.KNIFE, GTToolType.CROWBAR)
							.enchantability(25)
							.build())
					.buildAndRegister();
			
			INFUSED.put(shard, material);
			
			reuse(TagPrefix.gem, material, () -> TCItems.shard(shard));
			reuse(TagPrefix.ore, material, () -> TCArcane.ore(shard.metadata() + 1));
			reuse(TagPrefix.oreDeepslate, material, () -> TCArcane.deepslateOre(shard.metadata() + 1));
		}
		
		// ICHORIUM and THAUMINITE stay null unless their mod is loaded, so callers must check
		// them.
		if (ModList.get().isLoaded("thaumic_tinkerer")) {
			ICHORIUM = metal("ichorium", "Ichorium", 0xEAD280, "thaumic_tinkerer:ichorium");
			reuse(TagPrefix.nugget, ICHORIUM, "thaumic_tinkerer:ichor_nugget");
		}
		
		if (ModList.get().isLoaded("thaumicbases")) {
			THAUMINITE = metal("thauminite", "Thauminite", 0x7DCEB5, "thaumicbases:thauminite_ingot");
			reuse(TagPrefix.nugget, THAUMINITE, "thaumicbases:thauminite_nugget");
			reuse(TagPrefix.block, THAUMINITE, "thaumicbases:thauminite_block");
		}
	}
	
	/**
	 * Kept apart from create and reached from within the package. It maps GregTech's own Iron,
	 * Gold and Copper cluster forms to the Thaumcraft clusters. With witchinggadgets loaded, it
	 * also maps any of the five named gtceu materials that exist to that mod's clusters, and
	 * silently skips missing ones.
	 */
	static void reuseClusters() {
		reuse(ArcaneGT.CLUSTER, GTMaterials.Iron, () -> TCItems.cluster(ClusterType.IRON));
		reuse(ArcaneGT.CLUSTER, GTMaterials.Gold, () -> TCItems.cluster(ClusterType.GOLD));
		reuse(ArcaneGT.CLUSTER, GTMaterials.Copper, () -> TCItems.cluster(ClusterType.COPPER));
		
		if (ModList.get().isLoaded("witchinggadgets")) {
			for (var name : List.of("cobalt", "nickel", "manganese", "zinc", "platinum")) {
				var material = GTCEuAPI.materialManager.getMaterial("gtceu:" + name);
				
				if (material != null) {
					reuse(ArcaneGT.CLUSTER, material, "witchinggadgets:" + name + "_cluster");
				}
			}
		}
	}
	
	/**
	 * The registry lookup is deferred inside the supplier. A null result only fails, with the id
	 * as its message, when the supplier is first called, not at registration time.
	 */
	private static void reuse(TagPrefix prefix, Material material, String id) {
		reuse(prefix, material, () -> Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), id));
	}
	
	/**
	 * Block-type prefixes need a block supplier. The item supplier is therefore wrapped in a
	 * memoized supplier that converts the item to a block through Block's static lookup, and does
	 * so only once. Other prefixes take the item supplier as it is.
	 */
	private static void reuse(TagPrefix prefix, Material material, Supplier<? extends ItemLike> item) {
		if (prefix == TagPrefix.block || prefix == TagPrefix.ore || prefix == TagPrefix.oreDeepslate) {
			prefix.setIgnored(material, GTMemoizer.memoizeBlockSupplier(() -> {
				return Block.m_49814_(item.get().m_5456_());
			}));
		} else {
			prefix.setIgnored(material, item);
		}
		
		// The key is the material's mod id plus the prefix's id pattern filled with the material
		// name. With a pattern such as "%s_ingot", thaumium gives "<modid>:thaumium_ingot".
		// GregTech's own materials, like the cluster ones, get gtceu keys.
		REUSED.put(new ResourceLocation(material.getModid(), prefix.idPattern().formatted(material.getName())), item);
	}
	
	/**
	 * Both namespaces are scanned because reused forms can be keyed under either dorvovo or gtceu.
	 * An item id with no REUSED entry is left for Forge's default handling.
	 */
	public static void missingMappings(MissingMappingsEvent event) {
		for (var modid : List.of("dorvovo", "gtceu")) {
			for (var mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, modid)) {
				var replacement = REUSED.get(mapping.getKey());
				
				if (replacement != null) {
					mapping.remap(replacement.get().m_5456_());
				}
			}
			
			for (var mapping : event.getMappings(ForgeRegistries.Keys.BLOCKS, modid)) {
				var replacement = REUSED.get(mapping.getKey());
				
				if (replacement != null) {
					var block = Block.m_49814_(replacement.get().m_5456_());
					
					// Block ids are remapped only when the lookup does not yield the Blocks
					// constant compared here, so entries without a matching block are left
					// unmapped.
					if (block != Blocks.f_50016_) {
						mapping.remap(block);
					}
				}
			}
		}
	}
	
	/**
	 * Builds a plain ingot metal with no fluid and no tool stats, then reuses the given existing
	 * item id as its ingot. create calls it only when the mod that owns that id is loaded.
	 */
	private static Material metal(String id, String name, int color, String ingot) {
		var material = new Material.Builder(ArcaneGT.id(id))
				.langValue(name)
				.ingot()
				.color(color)
				.iconSet(MaterialIconSet.METALLIC)
				.flags(
						MaterialFlags.GENERATE_PLATE,
						MaterialFlags.GENERATE_ROD,
						MaterialFlags.GENERATE_BOLT_SCREW,
						MaterialFlags.GENERATE_GEAR,
						MaterialFlags.DISABLE_DECOMPOSITION
				)
				.buildAndRegister();
		
		reuse(TagPrefix.ingot, material, ingot);
		return material;
	}
	
	private ArcaneMaterials() {
	}
}
