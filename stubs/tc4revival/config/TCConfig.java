// Stand-in for the Thaumcraft 4 port: tc4revival.config.TCConfig, only what dorvovo calls.
package tc4revival.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class TCConfig {
    public enum WorldFeature { CINNABAR_ORE, AMBER_ORE, INFUSED_STONE, TREES, STRUCTURES, NODES, MAGICAL_FOREST }
    public static class Revival { public String profile() { return "default"; } }
    public static class Server {
        public final Revival revival = new Revival();
        public final ForgeConfigSpec.DoubleValue infusedStoneDensityMultiplier;
        public final ForgeConfigSpec.BooleanValue workbenchChargerExtendedSupport;
        Server(ForgeConfigSpec.Builder b) {
            infusedStoneDensityMultiplier = b.defineInRange("infused_stone_density_multiplier", 1.0D, 0.0D, 100.0D);
            workbenchChargerExtendedSupport = b.define("workbench_charger_extended_support", true);
        }
        public boolean generates(WorldFeature feature) { return true; }
        public long shieldRechargeMilliseconds() { return 2000L; }
        public int shieldCostCentiVis() { return 50; }
        public int shieldWaitTicks() { return 80; }
    }
    public static class Client {
        public final ForgeConfigSpec.BooleanValue blueMagicalForest;
        Client(ForgeConfigSpec.Builder b) { blueMagicalForest = b.define("blue_magical_forest", false); }
    }
    private static final ForgeConfigSpec.Builder SERVER_BUILDER = new ForgeConfigSpec.Builder(), CLIENT_BUILDER = new ForgeConfigSpec.Builder();
    public static final Server SERVER = new Server(SERVER_BUILDER);
    public static final Client CLIENT = new Client(CLIENT_BUILDER);
    public static final ForgeConfigSpec SERVER_SPEC = SERVER_BUILDER.build(), CLIENT_SPEC = CLIENT_BUILDER.build();
}
