/*
 * Registers the mod's Ponder tutorials. A fixed list of Lesson records describes each scene, and
 * the plugin callbacks turn that list into storyboards, tags and shared captions. Lessons pass
 * through enabled() by feature group and through the item registry, so scenes and tag entries are
 * added only for registered items, apart from the infernal lesson's fixed furnace id. Each
 * storyboard hands a PonderStage to the lesson's story and then calls finish. register adds the
 * plugin to Ponder's index and also sets up BookPonderBridge, so the research book can open these
 * scenes.
 */
package dorvovo.compat.ponder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.registration.SharedTextRegistrationHelper;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.config.FeatureRecipes;

import dorvovo.RevivalFeatures;
import dorvovo.client.OmniTutorialTooltips;

public final class OmniPonder implements PonderPlugin {
/**
 * The namespace for lesson tag ids and tooltip items, the folder of the lang resource and the
 * start of the shared-text key prefix.
 */
public static final String MOD = "dorvovo";

/**
 * One Ponder lesson. id becomes the storyboard id, group decides whether the lesson is enabled and
 * which tag it joins, story fills a PonderStage, and items are registry id strings for the items
 * the scenes attach to.
 */
public record Lesson(String id, String title, int size, String group, Consumer<PonderStage> story, String... items) {
boolean enabled() {
// create, tubes and restoration defer to RevivalFeatures switches. futures needs both the
// thaumicfutures mod and its restored matrix recipe enabled. Any other group, including tc, is
// always on.
return switch (group) {
case "create" -> RevivalFeatures.Group.CREATE.enabled();
case "tubes" -> RevivalFeatures.Group.TUBES.enabled();
case "restoration" -> RevivalFeatures.Group.RESTORATION.enabled();
case "futures" -> ModList.get().isLoaded("thaumicfutures") && FeatureRecipes.enabled(new ResourceLocation("thaumicfutures:restored/ancient_matrix"));
default -> true;
};
}
/**
 * Lessons in the create and tubes groups both fall through to the Omniverse tag.
 */
ResourceLocation tag() { return switch (group) {
case "futures" -> FUTURES;
case "tc" -> THAUMCRAFT;
default -> OMNIVERSE;
}; }
// The infernal lesson lists no items and is bound to the furnace directly
ResourceLocation[] components() { return id.equals("infernal")
    ? new ResourceLocation[]{new ResourceLocation("thaumcraft:infernal_furnace")}
    : Arrays.stream(items).map(ResourceLocation::new).filter(ForgeRegistries.ITEMS::containsKey).toArray(ResourceLocation[]::new); }
}
/**
 * Scenes register in list order. Item ids missing from the registry are dropped later, so a lesson
 * may name items from optional mods. A lesson left with no components registers no scenes.
 */
public static final List<Lesson> LESSONS = List.of(
new Lesson("restored_altar", "Improving an Infusion Altar", 7, "futures", RestoredScenes::restoredAltar, "thaumicfutures:ancient_matrix", "thaumicfutures:eldritch_matrix", "thaumicfutures:ancient_pedestal", "thaumicfutures:eldritch_pedestal", "thaumicfutures:infusion_speed_stone", "thaumicfutures:infusion_efficiency_stone"),
new Lesson("wireless", "Transferring Essentia without pipes", 7, "futures", RestoredScenes::wireless, "thaumicfutures:essentia_extractor", "thaumicfutures:essentia_injector"),
new Lesson("tables", "Preparing a magical workshop", 5, "tc", ThaumcraftScenes::tables, "thaumcraft:table", "thaumcraft:research_table", "thaumcraft:scribing_tools", "thaumcraft:arcane_workbench"),
new Lesson("crucible", "Alchemy in a Crucible", 5, "tc", ThaumcraftScenes::crucible, "thaumcraft:crucible"),
new Lesson("distillation", "Distilling and transporting Essentia", 7, "tc", ThaumcraftScenes::distillation, "thaumcraft:alchemy_furnace", "thaumcraft:alembic", "thaumcraft:essentia_tube", "thaumcraft:essentia_jar", "thaumcraft:filled_essentia_jar", "thaumcraft:void_jar", "thaumcraft:filled_void_jar"),
new Lesson("suction", "Controlling Essentia suction", 7, "tc", ThaumcraftScenes::suction, "thaumcraft:essentia_tube", "thaumcraft:essentia_valve", "thaumcraft:essentia_filter", "thaumcraft:essentia_restrictor", "thaumcraft:essentia_oneway", "thaumcraft:essentia_buffer"),
new Lesson("infusion_build", "Building an Infusion Altar", 7, "tc", ThaumcraftScenes::infusionBuild, "thaumcraft:infusion_matrix", "thaumcraft:arcane_pedestal", "thaumcraft:arcane_stone", "thaumcraft:arcane_stone_bricks"),
new Lesson("infusion", "Performing Infusion", 9, "tc", ThaumcraftScenes::infusion, "thaumcraft:infusion_matrix", "thaumcraft:arcane_pedestal"),
new Lesson("thaumatorium", "Automating Crucible recipes", 5, "tc", ThaumcraftScenes::thaumatorium, "thaumcraft:alchemical_construct", "thaumcraft:thaumatorium", "thaumcraft:mnemonic_matrix"),
new Lesson("advanced_alchemy", "Building an Advanced Alchemical Furnace", 7, "tc", ThaumcraftScenes::advancedAlchemy, "thaumcraft:advanced_alchemical_construct", "thaumcraft:advanced_alchemy_furnace"),
new Lesson("infernal", "Building an Infernal Furnace", 7, "tc", ThaumcraftScenes::infernal),
new Lesson("node_jar", "Capturing an Aura Node", 5, "tc", ThaumcraftScenes::nodeJar, "thaumcraft:node_jar", "thaumcraft:aura_node"),
new Lesson("energize", "Energizing an Aura Node", 5, "tc", ThaumcraftScenes::energize, "thaumcraft:node_converter", "thaumcraft:node_stabilizer", "thaumcraft:advanced_node_stabilizer"),
new Lesson("vis_relay", "Distributing Vis with Relays", 9, "tc", ThaumcraftScenes::visRelay, "thaumcraft:vis_relay", "thaumcraft:workbench_charger"),
new Lesson("bore", "Operating the Arcane Bore", 7, "tc", ThaumcraftScenes::bore, "thaumcraft:arcane_bore", "thaumcraft:arcane_bore_base"),
new Lesson("eldritch", "Opening an Eldritch Portal", 7, "tc", ThaumcraftScenes::eldritch, "thaumcraft:eldritch_eye", "thaumcraft:eldritch_altar", "thaumcraft:eldritch_obelisk"),
new Lesson("convenient", "Moving Essentia with Servos", 7, "tubes", OmniverseScenes::convenient, "dorvovo:convenient_essentia_tube", "dorvovo:convenient_essentia_filter", "dorvovo:convenient_essentia_restrictor", "dorvovo:essentia_servo"),
new Lesson("routing", "Sorting and prioritizing Essentia", 7, "tubes", OmniverseScenes::routing, "dorvovo:convenient_essentia_tube", "dorvovo:convenient_essentia_filter", "dorvovo:convenient_essentia_restrictor"),
new Lesson("crushing_wheel", "Crystallizing aspects with Crushing Wheels", 7, "create", OmniverseScenes::crushingWheel, "dorvovo:thaumic_crushing_wheel"),
new Lesson("motor", "Generating rotation with Vis", 7, "create", OmniverseScenes::motor, "dorvovo:arcane_motor"),
new Lesson("burner", "Heating with Essentia", 5, "create", OmniverseScenes::burner, "dorvovo:arcane_blaze_burner", "dorvovo:empty_arcane_blaze_burner"),
new Lesson("interface", "Exchanging Essentia with Contraptions", 7, "create", OmniverseScenes::portableInterface, "dorvovo:portable_essentia_interface"),
new Lesson("charger", "Charging tools and Deployers", 7, "create", OmniverseScenes::charger, "dorvovo:wand_charger"),
new Lesson("charger_crafting", "Arcane recipes in Mechanical Crafters", 9, "create", OmniverseScenes::chargerCrafting, "dorvovo:wand_charger"),
new Lesson("switch", "Monitoring Essentia stocks", 5, "create", OmniverseScenes::stockpile, "create:stockpile_switch"),
new Lesson("coupler", "Connecting separated structures", 5, "create", OmniverseScenes::coupler, "dorvovo:arcane_suspension_coupler"),
new Lesson("magnet", "Attracting magnetic structures", 9, "create", OmniverseScenes::magnet, "dorvovo:arcane_kinetic_magnet", "dorvovo:thaumic_magnetic_casing"),
new Lesson("depot", "Delivering items with Floating Depots", 9, "create", OmniverseScenes::depot, "dorvovo:arcane_floating_depot"),
new Lesson("spout", "Processing items with Essentia", 7, "create", OmniverseScenes::spout, "dorvovo:essentia_spout"));
/**
 * Namespaces a path under this mod, so id("futures") gives dorvovo:futures.
 */
public static ResourceLocation id(String path) { return new ResourceLocation(MOD, path); }
/**
 * These are declared after LESSONS, which is safe because tag() reads them only when registration
 * callbacks run, after the class is initialized.
 */
public static final ResourceLocation THAUMCRAFT = id("thaumcraft"), OMNIVERSE = id("omniverse"), FUTURES = id("futures");
/**
 * Sets up the Ponder plugin and the research-book bridge together in one call.
 */
public static void register() { PonderIndex.addPlugin(new OmniPonder()); BookPonderBridge.register(); }

public String getModId() { return MOD; }

/**
 * Adds one storyboard per enabled lesson that has at least one registered component, under the
 * lesson's id and tag. For example, "crucible" attaches to thaumcraft:crucible under the
 * Thaumcraft tag.
 */
public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
    for (Lesson lesson : LESSONS) {
        if (!lesson.enabled()) continue;
        ResourceLocation[] items = lesson.components();
        // Skipping empty arrays avoids calling forComponents with nothing. For example, a futures
        // lesson whose items are all unregistered registers no scene.
        if (items.length == 0) continue;
        // The story must run before finish, so the stage is complete before finish is called.
        helper.forComponents(items).addStoryBoard(lesson.id(), (scene, util) -> {
            PonderStage stage = new PonderStage(scene, util, lesson);
            lesson.story().accept(stage);
            stage.finish();
        }, lesson.tag());
    }
}

/**
 * Registers the index tags and fills them with lesson items and tooltip items.
 */
public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
    helper.registerTag(THAUMCRAFT).addToIndex().item(PonderStage.item("thaumcraft:infusion_matrix").m_41720_(), true, false).title("Thaumcraft").description("Magical structures, Essentia and Vis networks").register();
    helper.registerTag(OMNIVERSE).addToIndex().item(PonderStage.item(MOD + ":arcane_motor").m_41720_(), true, false).title("Thaumic Omniverse").description("Arcane machinery and expanded magical devices").register();
    // The Futures tag exists only when thaumicfutures is loaded. futures lessons need that mod to
    // be enabled, so they never add items to an unregistered tag.
    if (ModList.get().isLoaded("thaumicfutures")) helper.registerTag(FUTURES).addToIndex().item(PonderStage.item("thaumicfutures:ancient_matrix").m_41720_(), true, false).title("Thaumic Futures").description("Restored structures and devices from Thaumic Futures").register();
    // This loop reads items directly rather than through components(), so the infernal lesson adds
    // nothing to any tag, and unregistered ids are skipped.
    for (Lesson lesson : LESSONS) { if (!lesson.enabled()) continue; for (String item : lesson.items()) {
        ResourceLocation location = new ResourceLocation(item); if (ForgeRegistries.ITEMS.containsKey(location)) helper.addToTag(lesson.tag()).add(location);
    } }
    // Tooltip item paths are taken as relative to this mod, so "arcane_motor" becomes
    // dorvovo:arcane_motor.
    for (String item : OmniTutorialTooltips.ITEMS) { ResourceLocation location = id(item); if (ForgeRegistries.ITEMS.containsKey(location)) helper.addToTag(OMNIVERSE).add(location); }
}

/**
 * Registers each caption from this mod's English lang file that carries the shared Ponder prefix.
 */
public void registerSharedText(SharedTextRegistrationHelper helper) {
    // The file is read straight from the classpath. If it is missing, or reading fails with
    // IOException, loading stops with IllegalStateException.
    try (var stream = OmniPonder.class.getResourceAsStream("/assets/" + MOD + "/lang/en_us.json")) {
        if (stream == null) throw new IllegalStateException("Missing Omniverse language resources");
        JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        String prefix = MOD + ".ponder.shared.";
        // Keys are registered with the prefix removed. For example,
        // "dorvovo.ponder.shared.hint" becomes "hint". Non-string values make getAsString
        // throw.
        json.entrySet().stream().filter(entry -> entry.getKey().startsWith(prefix))
                .forEach(entry -> helper.registerSharedText(entry.getKey().substring(prefix.length()), entry.getValue().getAsString()));
    } catch (IOException error) { throw new IllegalStateException("Cannot read Ponder captions", error); }
}
}
