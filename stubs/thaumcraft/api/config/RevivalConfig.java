// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.config.RevivalConfig, only what dorvovo calls.
package thaumcraft.api.config;

import java.util.*;
import java.util.function.Supplier;
import net.minecraftforge.common.ForgeConfigSpec;

public class RevivalConfig {
    public enum Defaults { BENEFIT, CONVENIENCE, CHALLENGE }
    public static class Option {
        private final ForgeConfigSpec.BooleanValue value; private final boolean fallback;
        Option(ForgeConfigSpec.BooleanValue value, boolean fallback) { this.value = value; this.fallback = fallback; }
        public boolean get() { return value == null ? fallback : value.get(); }
        public void set(boolean v) { if (value != null) value.set(v); }
    }
    private final ForgeConfigSpec.Builder builder; private final boolean server; private final Supplier<String> profile;
    private final Map<String, Option> options = new LinkedHashMap<>(); private ForgeConfigSpec spec;
    public RevivalConfig(ForgeConfigSpec.Builder builder, boolean server, Supplier<String> profile) { this.builder = builder; this.server = server; this.profile = profile; }
    public Option feature(String key, String chinese, String english, Defaults defaults) { boolean on = defaults != Defaults.CHALLENGE; Option o = new Option(builder.comment(chinese + " / " + english).define("revival_features." + key, on), on); options.put(key, o); return o; }
    public Option option(String key) { Option o = options.get(key); if (o == null) throw new IllegalArgumentException("Unknown feature " + key); return o; }
    public void bind(ForgeConfigSpec spec) { this.spec = spec; }
    public boolean loaded() { return spec != null && spec.isLoaded(); }
}
