// Stand-in for Forge 1.20.1: net.minecraftforge.fml.config.IConfigSpec, only what dorvovo calls.
// acceptConfig(values) stands in for Forge handing a spec the values read from its file.
package net.minecraftforge.fml.config;

import java.util.Map;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    void acceptConfig(Map<String, Object> values);
}
