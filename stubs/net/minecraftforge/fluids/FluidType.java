// Stand-in for Forge 1.20.1: net.minecraftforge.fluids.FluidType, only what dorvovo calls.
package net.minecraftforge.fluids;

import java.util.function.Consumer;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;

public class FluidType {
    private final int lightLevel, density, viscosity;
    public FluidType(Properties properties) { lightLevel = properties.lightLevel; density = properties.density; viscosity = properties.viscosity; }
    public int getLightLevel() { return lightLevel; }
    public int getDensity() { return density; }
    public int getViscosity() { return viscosity; }
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {}
    public static final class Properties {
        private int lightLevel = 0, density = 1000, viscosity = 1000;
        private Properties() {}
        public static Properties create() { return new Properties(); }
        public Properties lightLevel(int lightLevel) { this.lightLevel = lightLevel; return this; }
        public Properties density(int density) { this.density = density; return this; }
        public Properties viscosity(int viscosity) { this.viscosity = viscosity; return this; }
    }
}
