// Stand-in for Thermal: cofh.thermal.core.common.config.ThermalCoreConfig, only what dorvovo calls.
package cofh.thermal.core.common.config;

public final class ThermalCoreConfig {
    public static int dynamoAugments = 4;
}
