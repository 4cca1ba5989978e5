/*
 * Lets a Thaumcraft crucible carry out a Create sequenced-assembly step of the crucible kind.
 * `find` asks Create which step the item in input slot 0 is currently on, then wraps that step as
 * a crucible recipe. The recipe is kept only if the crucible's own matching accepts the input. The
 * wrapped recipe takes its research, catalyst and aspect costs from the step, and `assemble`
 * produces the step's rolled output.
 */
package dorvovo.compat.create;

import com.google.gson.JsonObject;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.CrucibleRecipe;

import dorvovo.RevivalFeatures;

/// Adapts one Create sequenced assembly step into a Thaumcraft crucible recipe.
public final class AssemblyCrucibleRecipe extends CrucibleRecipe {
	private final ArcaneProcessingRecipe step;
	private AssemblyCrucibleRecipe(ArcaneProcessingRecipe step, ItemStack catalyst) {
		super(step.m_6423_(), definition(step, catalyst));
		this.step = step;
	}
	/**
	 * Builds the JSON shape the parent crucible recipe parses. The catalyst is the input stack's
	 * own item, and the result entry repeats that item because the real output comes from
	 * `assemble`.
	 */
	private static JsonObject definition(ArcaneProcessingRecipe step, ItemStack stack) {
		JsonObject json = new JsonObject();
		json.addProperty("research", step.research());
		JsonObject item = new JsonObject();
		item.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
		json.add("catalyst", item);
		json.add("result", item.deepCopy());
		JsonObject aspects = new JsonObject();
		step.aspects().view().forEach((aspect, amount) -> aspects.addProperty(aspect.tag(), amount));
		json.add("aspects", aspects);
		return json;
	}
	public static Optional<CrucibleRecipe> find(Level level, Input input) {
		// Returns nothing when the Create feature group is off or slot 0 is empty, before any
		// recipe lookup.
		if (!RevivalFeatures.Group.CREATE.enabled() || input.m_8020_(0).m_41619_()) return Optional.empty();
		// The final `map` only widens the type to `Optional<CrucibleRecipe>`.
		return SequencedAssemblyRecipe.getRecipe(level, input.m_8020_(0), ArcaneAssembly.CRUCIBLE.type.get(),
				ArcaneProcessingRecipe.class).map(step -> new AssemblyCrucibleRecipe(step, input.m_8020_(0)))
				.filter(recipe -> recipe.matches(input, level)).map(recipe -> recipe);
	}
	@Override
	public ItemStack assemble(Input input, RegistryAccess registries) {
		// Only the first rolled result is used; with no results the constant stack is returned
		// instead.
		List<ItemStack> results = step.rollResults();
		return results.isEmpty() ? ItemStack.f_41583_ : results.get(0).m_41777_();
	}
	/**
	 * The container must be an `Input`; any other container fails the cast.
	 */
	@Override
	public ItemStack m_5874_(Container container, RegistryAccess access) {
		return assemble((Input) container, access);
	}
}
