/*
 * Generates infusion recipes and research pages for every registered enchantment whose namespace
 * is neither minecraft nor listed in ProjectMods.NAMESPACES. definition builds each recipe as JSON
 * from the enchantment's tier and category. When the ENCHANTMENTS feature group is enabled,
 * recipes parses them with the infusion serializer and adds them to the recipe manager.
 * appendPages writes one reference page per enchantment into the RESEARCH category, keyed by
 * recipeId so each page points at its recipe.
 */
package dorvovo.research;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TCArcane;

import dorvovo.RevivalFeatures;
import dorvovo.compat.ProjectMods;

public class UniversalEnchantments {
	public static final String RESEARCH = "dorvovo:UNIVERSAL_ENCHANTMENTS";
	/**
	 * The login migration also uses PREFIX to spot existing per-enchantment research markers.
	 */
	public static final String PREFIX = "dorvovo:ENCHANT/";

	/**
	 * Read from the registry at call time and sorted in ResourceLocation order.
	 */
	public static List<ResourceLocation> enchantments() {
		return ForgeRegistries.ENCHANTMENTS.getKeys().stream()
			.filter(key -> !key.m_135827_().equals("minecraft") && !ProjectMods.NAMESPACES.contains(key.m_135827_()))
			.sorted()
			.toList();
	}

	/**
	 * a:b becomes dorvovo:ENCHANT/a/b, which ResearchLayout places in group a.
	 */
	public static String key(ResourceLocation id) {
		return PREFIX + id.m_135827_() + "/" + id.m_135815_();
	}

	public static ResourceLocation recipeId(ResourceLocation id) {
		return new ResourceLocation("dorvovo:enchantment/" + id.m_135827_() + "/" + id.m_135815_());
	}

	/**
	 * Throws if id is not registered. The switch sets tier 1 to 4. Tier 3, for example, gives
	 * instability 5, base_xp 8, praecantatio 20, cognitio 16, a third aspect of 20 and a diamond
	 * component.
	 */
	public static JsonObject definition(ResourceLocation id) {
		Enchantment enchantment = Objects.requireNonNull(ForgeRegistries.ENCHANTMENTS.getValue(id));
		int tier = switch (enchantment.m_44699_()) {
			case COMMON -> 1;
			case UNCOMMON -> 2;
			case RARE -> 3;
			case VERY_RARE -> 4;
		};
		JsonObject recipe = new JsonObject();
		recipe.addProperty("type", "thaumcraft:infusion");
		recipe.addProperty("research", RESEARCH);
		recipe.addProperty("enchantment", id.toString());
		recipe.addProperty("instability", 2 + tier);
		recipe.addProperty("base_xp", 2 + 2 * tier);
		JsonObject aspects = new JsonObject();
		aspects.addProperty("praecantatio", 8 + 4 * tier);
		aspects.addProperty("cognitio", 4 + 4 * tier);
		String aspect = "instrumentum";
		String catalyst = "minecraft:quartz";
		// Branches are tried in order, so a true m_6589_ beats any category; categories not listed
		// keep instrumentum and quartz.
		if (enchantment.m_6589_()) {
			aspect = "alienis";
			catalyst = "minecraft:fermented_spider_eye";
		} else if (enchantment.f_44672_ == EnchantmentCategory.WEAPON || enchantment.f_44672_ == EnchantmentCategory.BOW || enchantment.f_44672_ == EnchantmentCategory.CROSSBOW || enchantment.f_44672_ == EnchantmentCategory.TRIDENT) {
			aspect = "telum";
			catalyst = "minecraft:iron_sword";
		} else if (enchantment.f_44672_ == EnchantmentCategory.ARMOR || enchantment.f_44672_ == EnchantmentCategory.ARMOR_HEAD || enchantment.f_44672_ == EnchantmentCategory.ARMOR_CHEST || enchantment.f_44672_ == EnchantmentCategory.ARMOR_LEGS || enchantment.f_44672_ == EnchantmentCategory.ARMOR_FEET) {
			aspect = "tutamen";
			catalyst = "minecraft:iron_ingot";
		} else if (enchantment.f_44672_ == EnchantmentCategory.DIGGER) {
			aspect = "perfodio";
			catalyst = "minecraft:iron_pickaxe";
		} else if (enchantment.f_44672_ == EnchantmentCategory.FISHING_ROD) {
			aspect = "aqua";
			catalyst = "minecraft:prismarine_shard";
		}
		aspects.addProperty(aspect, 8 + 4 * tier);
		recipe.add("aspects", aspects);
		JsonArray components = new JsonArray();
		// Five components in this order. Below tier 3 with the default catalyst, quartz appears
		// twice.
		for (String item : List.of("minecraft:book", "minecraft:lapis_lazuli", catalyst, tier >= 3 ? "minecraft:diamond" : "minecraft:quartz", "thaumcraft:salis_mundus")) {
			JsonObject ingredient = new JsonObject();
			ingredient.addProperty("item", item);
			JsonObject element = new JsonObject();
			element.add("ingredient", ingredient);
			components.add(element);
		}
		recipe.add("components", components);
		return recipe;
	}

	/**
	 * Nothing changes when the feature group is off. Ids already present are left alone, and the
	 * manager gets the extended list only if at least one recipe was added.
	 */
	public static void recipes(RecipeManager manager) {
		if (!RevivalFeatures.Group.ENCHANTMENTS.enabled()) return;
		ArrayList<Recipe<?>> recipes = new ArrayList<>(manager.m_44051_());
		boolean changed = false;
		for (ResourceLocation enchantment : enchantments()) {
			ResourceLocation id = recipeId(enchantment);
			if (manager.m_44043_(id).isPresent()) continue;
			recipes.add(TCArcane.INFUSION_RECIPE_SERIALIZER.get().m_6729_(id, definition(enchantment)));
			changed = true;
		}
		if (changed) manager.m_44024_(recipes);
	}

	public static void research(String path, JsonArray categories) {
		// Only the research_pages folder receives generated pages.
		if (!path.equals("research_pages")) return;
		appendPages(categories, enchantments());
	}

	/**
	 * Only categories whose key equals RESEARCH are touched, and each of them needs a pages array.
	 */
	public static void appendPages(JsonArray categories, List<ResourceLocation> enchantments) {
		for (JsonElement categoryElement : categories) {
			JsonObject category = categoryElement.getAsJsonObject();
			if (!RESEARCH.equals(category.get("key").getAsString())) continue;
			JsonArray pages = category.getAsJsonArray("pages");
			// Drop previously generated recipe pages before regenerating them.
			for (int index = pages.size() - 1; index >= 0; index--) {
				JsonObject page = pages.get(index).getAsJsonObject();
				// Walking backwards lets remove(index) run without shifting pages that are still
				// to be checked.
				if (page.has("id") && page.get("id").getAsString().startsWith(RESEARCH + "/recipe/")) pages.remove(index);
			}
			// Duplicates are dropped and the rest sorted, so after the old pages are cleared,
			// repeated calls yield the same pages in the same order.
			for (ResourceLocation enchantment : enchantments.stream().distinct().sorted().toList()) {
				JsonObject recipe = new JsonObject();
				recipe.addProperty("kind", "reference");
				recipe.addProperty("class", "modern");
				JsonArray keys = new JsonArray();
				keys.add(recipeId(enchantment).toString());
				recipe.add("keys", keys);
				JsonObject page = new JsonObject();
				page.addProperty("type", "INFUSION_ENCHANTMENT");
				page.addProperty("id", RESEARCH + "/recipe/" + enchantment.m_135827_() + "/" + enchantment.m_135815_());
				page.add("recipe", recipe);
				pages.add(page);
			}
		}
	}
}
