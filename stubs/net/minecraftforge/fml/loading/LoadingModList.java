// Stand-in for Forge 1.20.1: net.minecraftforge.fml.loading.LoadingModList, only what dorvovo calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
    public ModFileInfo getModFileById(String modid) {
        ModList mods = ModList.get();
        // New entry at mods/modid, not a scanned file.
        return mods != null && mods.isLoaded(modid) ? new ModFileInfo(modid) : null;
    }
}
