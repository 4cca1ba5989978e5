// Stand-in for Create 6 (ponder): net.createmod.ponder.foundation.PonderIndex, only what dorvovo calls.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.minecraft.resources.ResourceLocation;

public class PonderIndex {
    private static final List<PonderPlugin> plugins = new ArrayList<>();
    public static void addPlugin(PonderPlugin plugin) { plugins.add(plugin); }
    public static List<PonderPlugin> getPlugins() { return plugins; }
    public static SceneAccess getSceneAccess() { return id -> false; }
    @FunctionalInterface public interface SceneAccess { boolean doScenesExistForId(ResourceLocation id); }
}
