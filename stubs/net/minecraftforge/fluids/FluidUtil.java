// Stand-in for Forge 1.20.1: net.minecraftforge.fluids.FluidUtil, only what dorvovo calls.
package net.minecraftforge.fluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class FluidUtil {
    /** Fills one of the held containers from the block's fluid handler on that side, or else empties it into the block; the result goes back to the player. */
    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, Level level, BlockPos pos, Direction side) {
        ItemStack held = player.m_21120_(hand); BlockEntity be = level.m_7702_(pos);
        if (held.m_41619_() || be == null) return false;
        IFluidHandler block = be.getCapability(ForgeCapabilities.FLUID_HANDLER, side).resolve().orElse(null);
        IFluidHandlerItem item = held.m_255036_(1).getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM, null).resolve().orElse(null);
        // Moves fluid without playing any sound, while Forge's fill and empty steps play the fluid
        // type's bucket fill or empty sound.
        if (block == null || item == null || move(block, item) == 0 && move(item, block) == 0) return false;
        if (player.m_150110_().f_35937_) return true;
        held.m_41774_(1);
        if (held.m_41619_()) player.m_21008_(hand, item.getContainer()); else player.m_150109_().m_150079_(item.getContainer());
        return true;
    }
    private static int move(IFluidHandler from, IFluidHandler to) {
        FluidStack offer = from.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE);
        int n = offer.isEmpty() ? 0 : to.fill(offer, IFluidHandler.FluidAction.SIMULATE);
        return n <= 0 ? 0 : to.fill(from.drain(n, IFluidHandler.FluidAction.EXECUTE), IFluidHandler.FluidAction.EXECUTE);
    }
}
