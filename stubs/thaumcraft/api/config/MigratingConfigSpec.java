// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.config.MigratingConfigSpec, only what dorvovo calls.
package thaumcraft.api.config;

import java.util.*;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.IConfigSpec;

public class MigratingConfigSpec implements IConfigSpec<MigratingConfigSpec> {
    private final ForgeConfigSpec spec; private final Map<String, String> renames = new LinkedHashMap<>();
    public MigratingConfigSpec(ForgeConfigSpec spec) { this.spec = spec; }
    public MigratingConfigSpec booleanOption(String oldPath, String newPath) { renames.put(oldPath, newPath); return this; }
    public ForgeConfigSpec spec() { return spec; }
    public Map<String, String> renames() { return Collections.unmodifiableMap(renames); }
    @Override
    public void acceptConfig(Map<String, Object> values) {
        Map<String, Object> moved = new LinkedHashMap<>(values);
        renames.forEach((old, now) -> { if (moved.containsKey(old)) moved.putIfAbsent(now, moved.remove(old)); });
        spec.acceptConfig(moved);
    }
}
