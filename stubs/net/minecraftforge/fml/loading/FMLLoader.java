// Stand-in for Forge 1.20.1: net.minecraftforge.fml.loading.FMLLoader, only what dorvovo calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLLoader {
    /**
     * Fixed default here; Forge reads it from the launch.
     */
    private static Dist dist = Dist.DEDICATED_SERVER;
    private static final LoadingModList LOADING_MOD_LIST = new LoadingModList();
    public static Dist getDist() { return dist; }
    public static void setDist(Dist value) { dist = value; }
    public static LoadingModList getLoadingModList() { return LOADING_MOD_LIST; }
}
