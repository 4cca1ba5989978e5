// Stand-in for Create 6 (ponder): net.createmod.ponder.foundation.PonderIndex, only what dorvovo calls.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public class PonderIndex {
    private static final List<PonderPlugin> plugins = new ArrayList<>();
    private static final Set<ResourceLocation> scenes = new HashSet<>();
    public static void addPlugin(PonderPlugin plugin) { plugins.add(plugin); }
    public static List<PonderPlugin> getPlugins() { return plugins; }
    /** Ponder's (re)load: every plugin registers its scenes again into a cleared registry. */
    public static void registerAll() {
        scenes.clear();
        PonderSceneRegistrationHelper<ResourceLocation> helper = components -> new PonderSceneRegistrationHelper.MultiSceneBuilder() {
            public PonderSceneRegistrationHelper.MultiSceneBuilder addStoryBoard(String schematicPath, net.createmod.ponder.api.scene.PonderStoryBoard storyBoard, ResourceLocation... tags) { scenes.addAll(List.of(components)); return this; }
        };
        for (PonderPlugin plugin : plugins) plugin.registerScenes(helper);
    }
    public static SceneAccess getSceneAccess() { return scenes::contains; }
    @FunctionalInterface public interface SceneAccess { boolean doScenesExistForId(ResourceLocation id); }
}
