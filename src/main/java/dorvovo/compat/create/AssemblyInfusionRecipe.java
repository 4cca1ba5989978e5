/*
 * Turns one step of a Create sequenced assembly chain into an infusion recipe, so that a partly
 * assembled item on the infusion center goes through the normal infusion checks. find looks up the
 * sequenced recipe for the center item, wraps the matching step and keeps it only if the inherited
 * matcher accepts the whole input. planForCraft then takes the inherited plan and replaces only
 * its output with what the step rolls at craft time.
 */
package dorvovo.compat.create;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.InfusionOutput;
import tc4revival.content.InfusionRecipe;

import dorvovo.RevivalFeatures;

public class AssemblyInfusionRecipe extends InfusionRecipe {

    /**
     * Kept so planForCraft can roll the step's results when the craft happens, not when the recipe
     * is built.
     */
    private final ArcaneProcessingRecipe step;

    private AssemblyInfusionRecipe(ArcaneProcessingRecipe step, ItemStack center) {
        super(step.m_6423_(), definition(step, center));
        this.step = step;
    }

    /**
     * Builds the JSON that the parent constructor reads. The center and the result both hold the
     * center item's registry key, written as the item id only, so the preview output is the input
     * item itself. The research, instability, aspect costs and component ingredients are copied
     * from the step.
     */
    private static JsonObject definition(ArcaneProcessingRecipe step, ItemStack center) {
        JsonObject json = new JsonObject();
        json.addProperty("research", step.research());
        json.addProperty("instability", step.instability());

        JsonObject input = new JsonObject();
        JsonObject ingredient = new JsonObject();
        ingredient.addProperty("item", ForgeRegistries.ITEMS.getKey(center.m_41720_()).toString());
        input.add("ingredient", ingredient);
        json.add("center", input);

        JsonObject result = new JsonObject();
        result.addProperty("item", ForgeRegistries.ITEMS.getKey(center.m_41720_()).toString());
        json.add("result", result);

        JsonObject costs = new JsonObject();
        step.aspects().view().forEach((aspect, cost) -> costs.addProperty(aspect.tag(), cost));
        json.add("aspects", costs);

        JsonArray components = new JsonArray();
        step.components().forEach(value -> {
            JsonObject component = new JsonObject();
            component.add("ingredient", value.m_43942_());
            components.add(component);
        });
        json.add("components", components);
        return json;
    }

    public static Optional<InfusionRecipe> find(Level level, InfusionRecipe.Input input) {
        // The center stack must hold exactly one item, and a larger stack finds nothing; the
        // Create feature group must also be enabled.
        if (!RevivalFeatures.Group.CREATE.enabled() || input.m_8020_(0).m_41613_() != 1) return Optional.empty();
        // The step is wrapped with the real center stack and then checked by the inherited
        // matches, so the components and other inputs must fit too. The last map only widens the
        // type to Optional of InfusionRecipe.
        return SequencedAssemblyRecipe.getRecipe(level, input.m_8020_(0), ArcaneAssembly.INFUSION.type.get(), ArcaneProcessingRecipe.class)
                .map(step -> new AssemblyInfusionRecipe(step, input.m_8020_(0)))
                .filter(recipe -> recipe.matches(input, level)).map(recipe -> recipe);
    }

    /**
     * Results are rolled on every call, so two calls can give different outputs. Only the first
     * rolled stack is used, and an empty list or an empty first stack turns the output into a
     * consumed center.
     */
    public InfusionRecipe.Plan planForCraft(InfusionRecipe.Input input, Level level) {
        InfusionRecipe.Plan preview = super.plan(input);
        List<ItemStack> results = step.rollResults();
        ItemStack result = results.isEmpty() ? ItemStack.f_41583_ : results.get(0);
        return new InfusionRecipe.Plan(preview.components(), preview.aspects(), preview.instability(), 0, false, result.m_41619_() ? InfusionOutput.consumed() : InfusionOutput.item(result));
    }
}
