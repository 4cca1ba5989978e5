// Stand-in for Create 6 (ponder): net.createmod.ponder.foundation.PonderIndex, only what dorvovo calls.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

public class PonderIndex {
    private static final List<PonderPlugin> plugins = new ArrayList<>();
    private static final List<StoryBoardEntry> entries = new ArrayList<>();
    public static void addPlugin(PonderPlugin plugin) { plugins.add(plugin); }
    public static List<PonderPlugin> getPlugins() { return plugins; }
    /** Ponder's (re)load: every plugin registers its scenes again into a cleared registry. */
    public static void registerAll() {
        entries.clear();
        PonderSceneRegistrationHelper<ResourceLocation> helper = components -> new PonderSceneRegistrationHelper.MultiSceneBuilder() {
            public PonderSceneRegistrationHelper.MultiSceneBuilder addStoryBoard(String schematicPath, PonderStoryBoard storyBoard, ResourceLocation... tags) { entries.add(new StoryBoardEntry(schematicPath, storyBoard, List.of(components), List.of(tags))); return this; }
        };
        for (PonderPlugin plugin : plugins) plugin.registerScenes(helper);
    }
    public static SceneAccess getSceneAccess() { return new SceneAccess(); }
    public static class SceneAccess {
        public boolean doScenesExistForId(ResourceLocation id) { return entries.stream().anyMatch(e -> e.components().contains(id)); }
        public List<StoryBoardEntry> getRegisteredEntries() { return List.copyOf(entries); }
    }
    /** One storyboard under the components it shows; building it runs the storyboard on a new scene. */
    public record StoryBoardEntry(String schematicPath, PonderStoryBoard board, List<ResourceLocation> components, List<ResourceLocation> tags) {
        /**
         * Loads no schematic, so the scene starts empty, whereas Ponder builds the scene's world
         * from the structure file at schematicPath.
         */
        public PonderScene build() { PonderScene scene = new PonderScene(); board.program(scene, scene); return scene; }
    }
}
