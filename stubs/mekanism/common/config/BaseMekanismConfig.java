// Stand-in for Mekanism: mekanism.common.config.BaseMekanismConfig, only what dorvovo calls.
package mekanism.common.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public abstract class BaseMekanismConfig {
    private boolean cleared;

    public abstract String getFileName();
    public abstract ForgeConfigSpec getConfigSpec();
    public abstract ModConfig.Type getConfigType();
    /**
     * Stores the flag; Mekanism clears cached values.
     */
    public void clearCache(boolean unloading) { cleared = unloading; }
}
