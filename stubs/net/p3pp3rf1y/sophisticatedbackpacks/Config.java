// Stand-in for Sophisticated Backpacks: net.p3pp3rf1y.sophisticatedbackpacks.Config, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedbackpacks;

import java.util.function.Supplier;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;

public class Config {
    public static final Server SERVER = new Server();

    public static class Server {
        public final IUpgradeCountLimitConfig maxUpgradesPerStorage = new IUpgradeCountLimitConfig() {};
        public final TankUpgradeConfig tankUpgrade = new TankUpgradeConfig();
    }

    public static class TankUpgradeConfig {
        /**
         * Fixed at 1.0 here; the mod reads this ratio from its server config.
         */
        public final Supplier<Double> stackMultiplierRatio = () -> 1.0;
    }
}
