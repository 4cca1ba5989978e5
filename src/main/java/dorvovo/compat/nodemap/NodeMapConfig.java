/*
 * Builds the node-map client config: a three-way show setting, a rendering flag for contraption
 * disassembly, and a migration that moves the old boolean key onto the new path. Preference reads
 * the show setting and combines it with whether the node-map feature group is enabled.
 */
package dorvovo.compat.nodemap;

import net.minecraftforge.common.ForgeConfigSpec;

import thaumcraft.api.config.FeatureSetting;
import thaumcraft.api.config.MigratingConfigSpec;

import dorvovo.RevivalFeatures;

public final class NodeMapConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue SMOOTH_DISASSEMBLY;
    public static final MigratingConfigSpec MIGRATING;
    private static final ForgeConfigSpec.EnumValue<FeatureSetting> VALUE;
    public static final Preference SHOW = new Preference();

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        VALUE = b.comment("显示已扫描节点。DEFAULT：Everything/Easiest 开，Hardest/Vanilla 关；依赖服务端节点地图功能。初始 DEFAULT，可选 DEFAULT/TRUE/FALSE。界面切换立即生效，卸载区块仅预测恢复。",
                "Show scanned nodes. DEFAULT: on in Everything/Easiest, off in Hardest/Vanilla; requires the server node-map feature. Initial DEFAULT; values DEFAULT/TRUE/FALSE. UI changes apply immediately; unloaded regeneration is a forecast.")
                .translation("omniverse.node_map.enabled").defineEnum("revival_features.node_map.show", FeatureSetting.DEFAULT);
        SMOOTH_DISASSEMBLY = b.comment("Keep disassembled Create structures visible until terrain meshes are uploaded. Client rendering only.").define("rendering.smoothContraptionDisassembly", true);
        // The migrating wrapper is built from the finished spec, so it must come after build().
        SPEC = b.build(); MIGRATING = new MigratingConfigSpec(SPEC).booleanOption("showScannedAuraNodes", "revival_features.node_map.show");
    }

    public static final class Preference {
        public boolean get() {
            boolean host = RevivalFeatures.Group.NODE_MAP.enabled();
            // The result is false whenever the feature group is off. Before the spec has loaded,
            // DEFAULT is resolved instead of reading the value.
            return host && (SPEC.isLoaded() ? VALUE.get() : FeatureSetting.DEFAULT).resolve(host);
        }
        /**
         * This only ever stores TRUE or FALSE. After any change here, the setting no longer
         * follows DEFAULT.
         */
        public void set(boolean v) { VALUE.set(v ? FeatureSetting.TRUE : FeatureSetting.FALSE); }
    }
}
