/*
 * Sets up the mod when it loads: registers items, a creative tab, configs, network channels and
 * content from many helper classes, mostly on the mod event bus, with Forge-bus listeners for
 * reloads and missing mappings. Much compat content is registered only when ModList reports the
 * matching mod as loaded, so the same build runs with or without it. ITEMS is shared: other
 * classes add entries to it, and AlignmentContent does so from its static fields when its register
 * call runs, before ITEMS is attached to the bus. The common-setup handler later hooks into
 * Thaumcraft API rule, recipe, research and world-generation registries on the main thread.
 */
package dorvovo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.content.TCItems;

import thaumcraft.api.crafting.MagicRecipeProviders;
import thaumcraft.api.research.ResearchDataContributors;
import thaumcraft.api.resources.ExternalResourceConverters;
import thaumcraft.api.wands.MagicOperationRules;
import thaumcraft.api.wands.WandRechargePolicies;
import thaumcraft.api.worldgen.NaturalGenerationRules;

import dorvovo.alignment.AlignmentContent;
import dorvovo.alignment.AlignmentDefinitions;
import dorvovo.alignment.AlignmentNetwork;
import dorvovo.client.BrassTubeTextures;
import dorvovo.compat.ApotheosisEnchantments;
import dorvovo.compat.AtmCompat;
import dorvovo.compat.AtmOreGeneration;
import dorvovo.compat.AvaritiaCompat;
import dorvovo.compat.BotaniaCompat;
import dorvovo.compat.EvilCraftCompat;
import dorvovo.compat.FarmersDelightCompat;
import dorvovo.compat.GolemHazards;
import dorvovo.compat.ImmersiveEngineeringCompat;
import dorvovo.compat.IndustrialForegoingCompat;
import dorvovo.compat.MekanismToolsCompat;
import dorvovo.compat.PamsCompat;
import dorvovo.compat.TabletVisCharging;
import dorvovo.compat.WarpedGemDrops;
import dorvovo.compat.backpack.BackpackCompat;
import dorvovo.compat.create.AssemblyCrucibleRecipe;
import dorvovo.compat.create.AssemblyInfusionRecipe;
import dorvovo.compat.create.AuraContent;
import dorvovo.compat.create.AuraDrops;
import dorvovo.compat.create.CreateCompat;
import dorvovo.compat.create.CreateDevices;
import dorvovo.compat.create.SequenceAspects;
import dorvovo.compat.draconic.ArcaneModules;
import dorvovo.compat.gregtech.ArcaneGT;
import dorvovo.compat.gregtech.ArcaneMachines;
import dorvovo.compat.nodemap.NodeMapConfig;
import dorvovo.compat.nodemap.NodeMapNetwork;
import dorvovo.compat.nodemap.NodeMapRecords;
import dorvovo.compat.railcraft.ArcaneRail;
import dorvovo.compat.thermal.ThermalContent;
import dorvovo.compat.tinkers.ArcaneMaterials;
import dorvovo.content.ModernAlchemy;
import dorvovo.content.ObeliskCompassItem;
import dorvovo.content.SoulCoreItem;
import dorvovo.content.UniversalClusterItem;
import dorvovo.diagnostic.BookOpeningTrace;
import dorvovo.expansion.AncientForest;
import dorvovo.expansion.AncientForestRegistration;
import dorvovo.expansion.ArcaneCrafter;
import dorvovo.expansion.ExpansionNetwork;
import dorvovo.expansion.RestoredContent;
import dorvovo.expansion.RestoredResources;
import dorvovo.recipe.CollaborationRecipes;
import dorvovo.research.CollaborationResearch;

@Mod(DorvoVo.MOD_ID)
public final class DorvoVo {
    /**
     * Namespace for every DeferredRegister here and in the helper classes that pass
     * DorvoVo.MOD_ID, so all ids share the "dorvovo" prefix.
     */
    public static final String MOD_ID = "dorvovo";
    /**
     * Public so other classes can add their own items; every entry must be added before the
     * registry event fires, or it is never registered.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, MOD_ID);
    /**
     * Both items are registered when the class is initialised, before the constructor runs, so
     * they are always present whatever mods are loaded.
     */
    public static final RegistryObject<SoulCoreItem> SOUL_CORE = ITEMS.register("soul_core", SoulCoreItem::new);
    public static final RegistryObject<UniversalClusterItem> ORE_CLUSTER = ITEMS.register("ore_cluster", UniversalClusterItem::new);

    /**
     * Order matters here: every item and block added to a DeferredRegister must come before that
     * register's register(bus) call below, and TABS reads ITEMS only when the tab is filled.
     */
    public DorvoVo() {
        // Each converter is keyed by its own ResourceLocation and given a method reference that
        // appends resources, one for brass pipe textures and one for restored content.
        ExternalResourceConverters.register(
                new ResourceLocation("dorvovo:brass_pipes"),
                BrassTubeTextures::append);
        ExternalResourceConverters.register(
                new ResourceLocation("dorvovo:restored"),
                RestoredResources::append);
        RevivalFeatures.register();
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        FeatureLootCondition.register(bus);
        ModList mods = ModList.get();
        // Tinkers is detected through ModList while Avaritia uses AvaritiaCompat.loaded(); each
        // compat class is reached only behind its guard.
        if (mods.isLoaded("tconstruct")) ArcaneMaterials.register(bus);
        if (AvaritiaCompat.loaded()) AvaritiaCompat.register(ITEMS);
        // Added even when Avaritia is absent, unlike the register call above, so the
        // missing-mappings handler is always on the Forge bus.
        MinecraftForge.EVENT_BUS.addListener(AvaritiaCompat::missingMappings);
        // Diagnostics settings go in a common config file, while the node map settings below go in
        // a client-only file.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON,
                BookOpeningTrace.SPEC,
                "dorvovo-diagnostics.toml");
        NodeMapNetwork.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT,
                NodeMapConfig.MIGRATING,
                "dorvovo-client.toml");
        // The two compass items share one class and differ only in the boolean passed to
        // ObeliskCompassItem.
        ITEMS.register("sinister_compass", () -> new ObeliskCompassItem(false));
        ITEMS.register("primal_compass", () -> new ObeliskCompassItem(true));
        // A plain Item with Rarity.UNCOMMON, registered only when hostilenetworks is present.
        if (mods.isLoaded("hostilenetworks"))
            ITEMS.register("outerlands_prediction", () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
        // Registered if either of the two mods is loaded; with both present it is still registered
        // once.
        if (mods.isLoaded("mysticalagriculture") || mods.isLoaded("productivebees"))
            ITEMS.register("primordial_fragment", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
        if (mods.isLoaded("farmersdelight")) FarmersDelightCompat.register(ITEMS);
        if (mods.isLoaded("mekanismtools")) MekanismToolsCompat.register(ITEMS, bus);
        if (mods.isLoaded("allthemodium")) AtmCompat.register(ITEMS, bus);
        if (mods.isLoaded("sophisticatedbackpacks")) BackpackCompat.register(ITEMS);
        if (mods.isLoaded("botania")) BotaniaCompat.register(ITEMS, bus);
        if (mods.isLoaded("evilcraft")) EvilCraftCompat.register(ITEMS);
        if (mods.isLoaded("immersiveengineering")) ImmersiveEngineeringCompat.register();
        if (mods.isLoaded("industrialforegoing")) IndustrialForegoingCompat.register(bus);
        if (mods.isLoaded("create")) CreateCompat.register(bus);
        if (mods.isLoaded("thermal_expansion")) ThermalContent.register(bus);
        if (mods.isLoaded("quark")) ArcaneCrafter.register(bus);
        // Registered with no mod check, though the drops and devices set up later in setup need
        // Create to be loaded.
        AuraContent.register(bus);
        if (mods.isLoaded("draconicevolution")) ArcaneModules.register(bus);
        if (mods.isLoaded("gtceu")) ArcaneGT.register(bus);
        if (mods.isLoaded("railcraft")) ArcaneRail.register(bus);
        ModernAlchemy.register(bus);
        RestoredContent.register(bus);
        AlignmentContent.register(bus);
        AlignmentNetwork.register();
        ExpansionNetwork.register();
        // Each reload event adds a fresh AlignmentDefinitions instance as a reload listener.
        MinecraftForge.EVENT_BUS.addListener((AddReloadListenerEvent event) ->
                event.addListener(new AlignmentDefinitions()));
        AncientForestRegistration.register(bus);
        // Attached to the bus only after all conditional and helper registrations above have added
        // their items.
        ITEMS.register(bus);
        // BackpackAliases listens on both buses: register on the mod bus and missing on the Forge
        // bus.
        bus.addListener(BackpackAliases::register);
        MinecraftForge.EVENT_BUS.addListener(BackpackAliases::missing);
        // Tab icon is the Thaumonomicon from tc4revival; the lambda taking (parameters, output)
        // fills the tab each time it is built.
        TABS.register("collaboration", () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.dorvovo"))
                .m_257737_(() -> new ItemStack(TCItems.THAUMONOMICON.get()))
                .m_257501_((parameters, output) -> {
                    // Skips any item whose id path RevivalFeatures.itemEnabled rejects, so
                    // feature-gated items are hidden from the tab even though they stay
                    // registered.
                    ITEMS.getEntries().stream()
                            .filter(entry -> RevivalFeatures.itemEnabled(entry.getId().m_135815_()))
                            .forEach(entry -> output.m_246326_(entry.get()));
                    // The Avaritia wand is not an ITEMS entry, so it is added separately, and only
                    // when both the mod is loaded and the AVARITIA group is enabled.
                    if (AvaritiaCompat.loaded()
                            && RevivalFeatures.Group.AVARITIA.enabled()) {
                        output.m_246342_(AvaritiaCompat.wand());
                    }
                    // ModList is queried again at fill time rather than reusing the constructor's
                    // local, with the same two-part check as above for GregTech machines.
                    if (ModList.get().isLoaded("gtceu")
                            && RevivalFeatures.Group.GREGTECH.enabled()) {
                        ArcaneMachines.displayItems(output);
                    }
                })
                .m_257652_());
        // Registered after the tab entry is added, following the same order rule as ITEMS.
        TABS.register(bus);
        CollaborationRecipes.register(bus);
        bus.addListener(this::setup);
    }

    /**
     * Runs once on FMLCommonSetupEvent; the work is enqueued so it runs on the main thread instead
     * of the parallel setup threads.
     */
    private void setup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            if (ModList.get().isLoaded("create")) SequenceAspects.setup();
            BookOpeningTrace.setup();
            // ATM ore generation runs only where AtmOreGeneration.applies accepts the level taken
            // from the context.
            NaturalGenerationRules.registerOreProvider(
                    "dorvovo:atm", 0,
                    context -> AtmOreGeneration.applies(context.m_159774_()),
                    AtmOreGeneration::generate);
            // Node chance is multiplied by 4 where AncientForest.isAncient accepts the biome at a
            // position built from the chunk and level, and passed on unchanged otherwise; for
            // example a current chance of 0.05 becomes 0.2.
            NaturalGenerationRules.registerNodeChance(
                    "dorvovo:ancient", 0,
                    (context, current) -> AncientForest.isAncient(context.level().m_204166_(new BlockPos(context.chunk().m_151390_(), context.level().m_5736_(), context.chunk().m_151393_())))
                            ? current * 4.0D : current);
            NodeMapRecords.setup();
            if (ModList.get().isLoaded("create")) AuraDrops.setup();
            // Crucible and infusion providers share the id "dorvovo:assembly" and are registered
            // only with Create, as are the devices.
            if (ModList.get().isLoaded("create")) {
                CreateDevices.setup();
                MagicRecipeProviders.registerCrucible(
                        "dorvovo:assembly", 0,
                        AssemblyCrucibleRecipe::find);
                MagicRecipeProviders.registerInfusion(
                        "dorvovo:assembly", 0,
                        AssemblyInfusionRecipe::find);
            }
            // Runs before additions: the categories, pages and recipes arrays are each replaced by
            // CollaborationResearch.apply, given a resource name and a predicate on loaded mod
            // ids, and the same source object is returned after being changed in place.
            ResearchDataContributors.register(
                    "dorvovo:research", 0,
                    ResearchDataContributors.Phase.BEFORE_ADDITIONS,
                    source -> {
                        ModList loaded = ModList.get();
                        source.add("categories", CollaborationResearch.apply(
                                "research_catalog", source.getAsJsonArray("categories"), loaded::isLoaded));
                        source.add("pages", CollaborationResearch.apply(
                                "research_pages", source.getAsJsonArray("pages"), loaded::isLoaded));
                        source.add("recipes", CollaborationResearch.apply(
                                "research_page_recipes", source.getAsJsonArray("recipes"), loaded::isLoaded));
                        return source;
                    });
            // A wand that FeatureItemGates reports disabled gets a deny verdict with a null
            // argument; any other wand passes to the next rule.
            MagicOperationRules.register(
                    "dorvovo:feature_gates", 100,
                    context -> FeatureItemGates.disabled(context.wand())
                            ? MagicOperationRules.Verdict.deny(null)
                            : MagicOperationRules.Verdict.pass());
            // The same disabled check, registered as a veto, blocks recharging of gated wands.
            WandRechargePolicies.registerVeto(
                    new ResourceLocation("dorvovo:feature_gates"),
                    FeatureItemGates::disabled);
            GolemHazards.setup();
            TabletVisCharging.setup();
            if (AvaritiaCompat.loaded()) AvaritiaCompat.setup();
            // Apotheosis is checked once per setup call, so enchantments and gem drops are both
            // skipped when it is absent.
            if (ModList.get().isLoaded("apotheosis")) ApotheosisEnchantments.setup();
            if (ModList.get().isLoaded("apotheosis")) WarpedGemDrops.setup();
            if (ModList.get().isLoaded("sophisticatedbackpacks")) BackpackCompat.setup();
            if (ModList.get().isLoaded("immersiveengineering")) ImmersiveEngineeringCompat.setup();
            if (ModList.get().isLoaded("pamhc2crops")) PamsCompat.setup();
        });
    }
}
