/*
 * A Forge recipe condition with id "dorvovo:feature" that keeps a recipe only while its
 * RevivalFeatures group is enabled. register() must run during mod construction because it reads
 * the loading context's mod bus. The serializer is added to CraftingHelper later, in common setup,
 * as enqueued work.
 */
package dorvovo;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import thaumcraft.api.config.FeatureRecipes;

public record FeatureRecipeCondition(RevivalFeatures.Group group) implements ICondition {
  private static final ResourceLocation ID = new ResourceLocation("dorvovo:feature");

  public static void register() {
    // The id is handed to FeatureRecipes.deferCondition before the serializer itself is
    // registered.
    FeatureRecipes.deferCondition(ID);
    FMLJavaModLoadingContext.get().getModEventBus().addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> CraftingHelper.register(new Codec())));
  }

  @Override public ResourceLocation getID() { return ID; }
  /**
   * The context is ignored; the result depends only on the group's state when recipes are loaded.
   */
  @Override public boolean test(net.minecraftforge.common.crafting.conditions.ICondition.IContext context) { return group.enabled(); }

  private static class Codec implements IConditionSerializer<FeatureRecipeCondition> {
    @Override public ResourceLocation getID() { return ID; }
    @Override public void write(JsonObject json, FeatureRecipeCondition value) { json.addProperty("group", value.group.name()); }
    /**
     * The group must be an exact enum constant name; anything else throws while reading the
     * recipe.
     */
    @Override public FeatureRecipeCondition read(JsonObject json) { return new FeatureRecipeCondition(RevivalFeatures.Group.valueOf(json.get("group").getAsString())); }
  }
}
