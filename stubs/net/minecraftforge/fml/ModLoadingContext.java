// Stand-in for Forge 1.20.1: net.minecraftforge.fml.ModLoadingContext, only what dorvovo calls.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeNamespace = "dorvovo";
    public static ModLoadingContext get() { return INSTANCE; }
    public String getActiveNamespace() { return activeNamespace; }
    public void setActiveNamespace(String namespace) { activeNamespace = namespace; }
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) { registerConfig(type, spec, activeNamespace + "-" + type.extension() + ".toml"); }
    /**
     * Configs are only kept in this list, while Forge hands them to its config tracker, which
     * loads the file.
     */
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) { configs.add(new ModConfig(type, spec, activeNamespace, fileName)); }
    public List<ModConfig> getConfigs() { return configs; }
}
