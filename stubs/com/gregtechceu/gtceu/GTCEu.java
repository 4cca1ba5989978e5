// Stand-in for GregTech CEu: com.gregtechceu.gtceu.GTCEu, only what dorvovo calls.
package com.gregtechceu.gtceu;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.JsonObject;
import com.gregtechceu.gtceu.api.addon.GTAddon;
import com.gregtechceu.gtceu.api.addon.IGTAddon;
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialEvent;
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialRegistryEvent;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.data.recipe.builder.GTRecipeBuilder;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class GTCEu {
    public static final String MOD_ID = "gtceu";
    private static final List<IGTAddon> ADDONS = new ArrayList<>();
    // A registry holder: the start loads it only when GregTech is loaded, and the GregTech items dorvovo's recipes name exist from then on.
    // GregTech loads its addons when the registries fill (blocks first), and adds their recipes each time the data packs load.
    static {
        for (String item : new String[] {"ev_machine_hull", "ev_electric_pump", "ev_emitter"}) ForgeRegistries.ITEMS.register(id(item), new Item(new Item.Properties()));
        FMLJavaModLoadingContext.get().getModEventBus().addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> {
            if (event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCKS)) loadAddons();
        });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, AddReloadListenerEvent.class, event -> event.addListener(new PreparableReloadListener() {
            @Override public void reload(ResourceManager manager) { addRecipes(event.getServerResources().m_206887_()); }
        }));
    }
    public static ResourceLocation id(String path) { return new ResourceLocation(MOD_ID, path); }

    /** Constructs the classes annotated @GTAddon, posts the material events, runs the addons' callbacks, then fills the recipe type and machine registries. */
    private static void loadAddons() {
        for (String name : ModList.get().getAnnotatedClasses(GTAddon.class)) {
            try {
                ADDONS.add((IGTAddon) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("GregTech addon " + name, e);
            }
        }
        ADDONS.forEach(IGTAddon::initializeAddon);
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.post(new MaterialRegistryEvent());
        bus.post(new MaterialEvent());
        ADDONS.forEach(IGTAddon::registerTagPrefixes);
        ADDONS.forEach(IGTAddon::registerRecipeCapabilities);
        ADDONS.forEach(IGTAddon::registerOreVeins);
        bus.post(new GenericEvent<>(GTRecipeType.class));
        bus.post(new GenericEvent<>(MachineDefinition.class));
    }

    /** Adds the addons' recipes to the recipe manager: GregTech's as built, any other read from its JSON by its serializer. */
    private static void addRecipes(RecipeManager manager) {
        List<Recipe<?>> all = new ArrayList<>(manager.m_44051_());
        for (IGTAddon addon : ADDONS) addon.addRecipes(recipe -> all.add(recipe instanceof GTRecipeBuilder.Finished gt ? gt.recipe() : read(recipe)));
        manager.m_44024_(all);
    }

    private static Recipe<?> read(FinishedRecipe recipe) {
        JsonObject json = new JsonObject();
        recipe.m_7917_(json);
        return recipe.m_6637_().m_6729_(recipe.m_6445_(), json);
    }
}
