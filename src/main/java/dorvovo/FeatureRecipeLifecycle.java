/*
 * Adjusts the server's recipe manager. apply() runs at about-to-start and on every datapack sync.
 * Ore-recipe completion and Create recipes run after start and again after each sync's apply. Each
 * compat step runs only when its mod, or Avaritia compat, is present. The steps run in a fixed
 * order: config-independent steps, then feature-dependent ones, and finally the
 * FeatureRecipeMutation hook.
 */
package dorvovo;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import dorvovo.compat.AtmRecipes;
import dorvovo.compat.AvaritiaCompat;
import dorvovo.compat.AvaritiaRecipes;
import dorvovo.compat.ChemistryRecipes;
import dorvovo.compat.FeatureRecipeMutation;
import dorvovo.compat.IndustrialLaserRecipes;
import dorvovo.compat.ThermalRecipes;
import dorvovo.compat.UniversalAlchemy;
import dorvovo.compat.create.ArcaneCreateRecipes;
import dorvovo.compat.gregtech.ArcaneOreProcessing;
import dorvovo.compat.gregtech.EssentiaFuelValues;
import dorvovo.research.UniversalEnchantments;

@Mod.EventBusSubscriber(modid = "dorvovo")
public final class FeatureRecipeLifecycle {
  public static void apply(RecipeManager manager, RegistryAccess registries) {
    if (ModList.get().isLoaded("alchemistry")) ChemistryRecipes.apply(manager);
    if (ModList.get().isLoaded("industrialforegoing")) IndustrialLaserRecipes.restoreOreOutputs(manager);
    UniversalEnchantments.recipes(manager);
    UniversalAlchemy.recipes(manager, registries);
    // Feature-dependent recipes need the feature config.
    if (!RevivalFeatures.CONFIG.loaded()) return;
    if (AvaritiaCompat.loaded()) AvaritiaRecipes.applyCatalysts(manager, registries);
    if (ModList.get().isLoaded("thermal_extra")) ThermalRecipes.apply(manager);
    if (ModList.get().isLoaded("gtceu")) { ArcaneOreProcessing.apply(manager); EssentiaFuelValues.apply(manager); }
    AtmRecipes.apply(manager, registries);
    // Runs after all compat steps, so it covers whatever m_44051_ returns at that point.
    for (Recipe<?> recipe : manager.m_44051_()) if (recipe instanceof FeatureRecipeMutation mutable) mutable.omniverse$applyFeatures();
  }

  /**
   * LOWEST priority lets the other about-to-start listeners run before the recipes are adjusted.
   */
  @SubscribeEvent(priority = EventPriority.LOWEST)
  public static void starting(ServerAboutToStartEvent event) { apply(event.getServer().m_129894_(), event.getServer().m_206579_()); }

  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void started(ServerStartedEvent event) {
    UniversalAlchemy.completeOreRecipes(event.getServer().m_129783_());
    if (ModList.get().isLoaded("create")) ArcaneCreateRecipes.apply(event.getServer().m_129894_(), event.getServer().m_206579_());
  }

  /**
   * Datapack sync fires repeatedly over a server's life, so apply and the follow-up steps run on
   * each sync. HIGHEST priority puts them before other sync listeners.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void sync(OnDatapackSyncEvent event) {
    MinecraftServer server = event.getPlayerList().m_7873_();
    apply(server.m_129894_(), server.m_206579_());
    // Repeats the started() steps after apply, in the same order as at startup.
    UniversalAlchemy.completeOreRecipes(server.m_129783_());
    if (ModList.get().isLoaded("create")) ArcaneCreateRecipes.apply(server.m_129894_(), server.m_206579_());
  }
}
