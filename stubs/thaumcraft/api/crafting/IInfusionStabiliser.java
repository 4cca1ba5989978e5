// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.crafting.IInfusionStabiliser, only what dorvovo calls.
package thaumcraft.api.crafting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface IInfusionStabiliser {
    boolean canStabiliseInfusion(Level level, BlockPos pos);
}
