// Stand-in for Immersive Engineering: blusunrize.immersiveengineering.api.tool.ExternalHeaterHandler, only what dorvovo calls.
package blusunrize.immersiveengineering.api.tool;

import net.minecraftforge.common.capabilities.Capability;

public final class ExternalHeaterHandler {
    public static final Capability<IExternalHeatable> CAPABILITY = new Capability<>("immersiveengineering:external_heatable");
    public static int defaultFurnaceEnergyCost = 40;

    public interface IExternalHeatable {
        int doHeatTick(int energyAvailable, boolean redstone);
    }
}
