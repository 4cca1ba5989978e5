/*
 * A Create processing recipe that also carries arcane data: a research key, an instability from 0
 * to 100, aspect costs, extra components and an optional selection output. The infusion and
 * spouting flags are fixed when the recipe is built. They decide the validation rules, the
 * required machines, the assembly text and the JEI sub-category. Network transfer re-encodes the
 * recipe as JSON, so synced recipes pass through the same checks in readAdditional as datapack
 * ones.
 */
package dorvovo.compat.create;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.simibubi.create.compat.jei.category.sequencedAssembly.SequencedAssemblySubCategory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;
import com.simibubi.create.content.processing.sequenced.IAssemblyRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.TCArcane;

import thaumcraft.api.aspects.AspectViews;

public class ArcaneProcessingRecipe extends ProcessingRecipe<RecipeWrapper> implements IAssemblyRecipe
{
	private final boolean infusion;
	private final boolean spouting;

	private String research = "";
	private int instability;
	private AspectAmounts aspects = new AspectAmounts();
	private List<Ingredient> components = List.of();
	private ItemStack selectionOutput = ItemStack.f_41583_;

	public ArcaneProcessingRecipe(ArcaneAssembly.Type type, ProcessingRecipeBuilder.ProcessingRecipeParams params, boolean infusion) {
		this(type, params, infusion, false);
	}

	public ArcaneProcessingRecipe(ArcaneAssembly.Type type, ProcessingRecipeBuilder.ProcessingRecipeParams params, boolean infusion, boolean spouting) {
		super(type, params);
		this.infusion = infusion;
		this.spouting = spouting;
	}

	public boolean spouting() {
		return spouting;
	}

	public boolean infusion() {
		return infusion;
	}

	public String research() {
		return this.research;
	}

	public int instability() {
		return this.instability;
	}

	public AspectAmounts aspects() {
		return this.aspects.copy();
	}

	public List<Ingredient> components() {
		return this.components;
	}

	/**
	 * With no selection_output set, the recipe's normal result is returned instead.
	 */
	public ItemStack selectionOutput(RegistryAccess registryAccess) {
		return this.selectionOutput.m_41619_() ? m_8043_(registryAccess) : this.selectionOutput.m_41777_();
	}

	@Override
	protected int getMaxInputCount() {
		return 1;
	}

	@Override
	protected int getMaxOutputCount() {
		return 1;
	}

	@Override
	public boolean m_5818_(RecipeWrapper inv, Level level) {
		// Only slot 0 is tested against the first ingredient; a recipe with no ingredients never
		// matches.
		return !ingredients.isEmpty() && ingredients.get(0).test(inv.m_8020_(0));
	}

	@Override
	public void readAdditional(JsonObject json) {
		// A missing research key reads as "" and a missing instability as 0; anything outside
		// 0..100 is rejected.
		research = GsonHelper.m_13851_(json, "research", "");
		selectionOutput = json.has("selection_output") ? ShapedRecipe.m_151274_(json.getAsJsonObject("selection_output")) : ItemStack.f_41583_;
		instability = GsonHelper.m_13824_(json, "instability", 0);
		if (instability < 0 || instability > 100) {
			throw new JsonParseException("Invalid instability");
		}

		aspects = new AspectAmounts();
		// Every aspect amount must be from 1 to 65536, and each key is resolved through the
		// TCAspects catalog. An empty aspects object is rejected after the loop.
		GsonHelper.m_13930_(json, "aspects").entrySet().forEach(entry -> {
			var amount = entry.getValue().getAsInt();
			if (amount <= 0 || amount > 65536) {
				throw new JsonParseException("Invalid processing aspect amount");
			}

			aspects.add(TCAspects.catalog().require(entry.getKey()), amount);
		});
		if (aspects.isEmpty()) {
			throw new JsonParseException("Arcane processing requires aspects");
		}

		// A spouting step needs exactly one aspect of at most 64 units. For example, {"ignis": 80}
		// fails, and so does any two-aspect set.
		if (spouting && (aspects.size() != 1 || aspects.view().values().iterator().next() > 64)) {
			throw new JsonParseException("Each essentia spouting step requires a single aspect, at most 64 units");
		}

		var list = new ArrayList<Ingredient>();
		if (json.has("components")) {
			for (var element : json.getAsJsonArray("components")) {
				list.add(Ingredient.m_43917_(element));
			}
		}

		// By operator precedence this reads (infusion && empty) || size > 64. An infusion needs at
		// least one component, a non-infusion recipe may have none, and no recipe may have more
		// than 64.
		if (infusion && list.isEmpty() || list.size() > 64) {
			throw new JsonParseException("Infusion requires 1..64 components");
		}

		components = List.copyOf(list);
	}

	@Override
	public void writeAdditional(JsonObject json) {
		json.addProperty("research", research);
		json.addProperty("instability", instability);

		if (!selectionOutput.m_41619_()) {
			json.add("selection_output", ArcaneCreateRecipes.stack(selectionOutput));
		}

		var costs = new JsonObject();
		aspects.view().forEach((aspect, amount) -> costs.addProperty(aspect.tag(), amount));
		json.add("aspects", costs);

		var list = new JsonArray();
		components.forEach(ingredient -> list.add(ingredient.m_43942_()));
		json.add("components", list);
	}

	@Override
	public void readAdditional(FriendlyByteBuf data) {
		// Both directions limit the JSON text to 65536 characters, so a recipe whose JSON is
		// longer cannot be sent or received.
		readAdditional(JsonParser.parseString(data.m_130136_(65536)).getAsJsonObject());
	}

	@Override
	public void writeAdditional(FriendlyByteBuf data) {
		var json = new JsonObject();
		writeAdditional(json);
		data.m_130072_(json.toString(), 65536);
	}

	@Override
	public void addRequiredMachines(Set<ItemLike> entries) {
		// Spouting takes precedence over infusion when choosing the main machine. Infusion
		// additionally lists the pedestal.
		entries.add(spouting ? ArcaneCreateContent.SPOUT.get() : infusion ? TCArcane.INFUSION_MATRIX.get() : TCArcane.CRUCIBLE.get());
		if (infusion) {
			entries.add(TCArcane.ARCANE_PEDESTAL.get());
		}
	}

	@Override
	public void addAssemblyIngredients(List<Ingredient> list) {
		list.addAll(components);
	}

	@Override
	public Component getDescriptionForAssembly() {
		// The spouting text names the first aspect, and spouting recipes are validated to hold
		// exactly one.
		return spouting ? Component.m_237110_("omniverse.assembly.inject_aspect", AspectViews.display(aspects.aspects().get(0)).displayName())
				: Component.m_237115_(infusion ? "omniverse.assembly.infusion" : "omniverse.assembly.crucible");
	}

	@Override
	public Supplier<Supplier<SequencedAssemblySubCategory>> getJEISubCategory() {
		return () -> () -> new ArcaneAssemblySubCategory(infusion, spouting);
	}
}
