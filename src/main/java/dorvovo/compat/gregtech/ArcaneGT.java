/*
 * Hooks the mod into GregTech as an addon: it defines a thaumic cluster item form for ore
 * materials and adds an essentia fuel recipe capability. Recipes, ore veins, materials and
 * machines are delegated to sibling classes. register wires mod-bus listeners and the essentia
 * connection rule, and GregTech then calls the addon methods. cluster and materialColor look
 * materials up by name for other code.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.addon.GTAddon;
import com.gregtechceu.gtceu.api.addon.IGTAddon;
import com.gregtechceu.gtceu.api.data.chemical.ChemicalHelper;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialIconType;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.registry.GTRegistries;
import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate;

import java.util.function.Consumer;

import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import thaumcraft.api.transport.EssentiaConnections;

@GTAddon
public final class ArcaneGT implements IGTAddon {
    public static final GTRegistrate REGISTRATE = GTRegistrate.create("dorvovo");
    /**
     * Null until registerTagPrefixes runs, so cluster lookups depend on it being set first.
     */
    public static TagPrefix CLUSTER;
    public static final MaterialIconType CLUSTER_ICON = new MaterialIconType("thaumicCluster");

    public static ResourceLocation id(String path) {
        return new ResourceLocation("dorvovo", path);
    }

    public static void register(IEventBus bus) {
        // Deferred to the common setup work queue. A GregTech machine neighbor connects only when
        // its machine is an EssentiaHatch and is refused otherwise, while any other neighbor
        // yields PASS to other rules.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> EssentiaConnections.register("dorvovo:gregtech",
                0, context -> {
                    BlockEntity neighbor = context.neighbor();
                    if (neighbor instanceof IMachineBlockEntity gt) {
                        return gt.getMetaMachine() instanceof EssentiaHatch ? EssentiaConnections.Decision.CONNECT : EssentiaConnections.Decision.DISCONNECT;
                    }
                    return EssentiaConnections.Decision.PASS;
                })));
        ArcaneMaterials.register(bus);
        MinecraftForge.EVENT_BUS.addListener(ArcaneMaterials::missingMappings);
        // Recipe types and machine definitions are registered only when the events for
        // GTRecipeType and MachineDefinition fire.
        bus.addGenericListener(GTRecipeType.class, event -> ArcaneMachines.registerRecipeType());
        bus.addGenericListener(MachineDefinition.class, event -> ArcaneMachines.registerMachines());
        REGISTRATE.registerEventListeners(bus);
    }

    public GTRegistrate getRegistrate() {
        return REGISTRATE;
    }

    public String addonModId() {
        return "dorvovo";
    }

    public void registerTagPrefixes() {
        // Items are made only for materials with an ore property; e.g. a material named iron gets
        // id iron_ore_cluster and tag path clusters/iron.
        CLUSTER = new TagPrefix("thaumicCluster")
                .idPattern("%s_ore_cluster")
                .defaultTagPath("clusters/%s")
                .unformattedTagPath("clusters")
                .langValue("%s Cluster")
                .materialIconType(CLUSTER_ICON)
                .unificationEnabled(true)
                .generateItem(true)
                .generationCondition(m -> m.hasProperty(PropertyKey.ORE));
        // Called only after CLUSTER has been assigned.
        ArcaneMaterials.reuseClusters();
    }

    public void initializeAddon() {}

    /**
     * Returns the CLUSTER stack of the first registered material with this exact name that also
     * has an ore property, or ItemStack.f_41583_ when none matches.
     */
    public static ItemStack cluster(String name) {
        for (Material material : GTCEuAPI.materialManager.getRegisteredMaterials()) {
            if (material.getName().equals(name) && material.hasProperty(PropertyKey.ORE)) {
                return ChemicalHelper.get(CLUSTER, material);
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Matches either the plain name or the full resource location string; the boxed return is null
     * when no material matches.
     */
    public static Integer materialColor(String name) {
        for (Material material : GTCEuAPI.materialManager.getRegisteredMaterials()) {
            if (material.getName().equals(name) || material.getResourceLocation().toString().equals(name)) return material.getMaterialRGB();
        }
        return null;
    }

    public void registerRecipeCapabilities() {
        // The capability is registered under its own name before its lookup is set up.
        GTRegistries.RECIPE_CAPABILITIES.register(EssentiaFuelCapability.CAP.name, EssentiaFuelCapability.CAP);
        EssentiaFuelCapability.registerLookup();
    }

    public void addRecipes(Consumer<FinishedRecipe> provider) {
        ArcaneGTRecipes.generate(provider);
    }

    public void registerOreVeins() {
        ArcaneOreVein.register();
    }
}
