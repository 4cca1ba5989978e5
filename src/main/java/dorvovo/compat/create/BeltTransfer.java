/*
 * Pushes a stack from a block into its neighbour in the travel direction and returns whatever did
 * not fit. It tries a Create direct belt input first, then an item handler capability; when
 * neither applies the stack comes back unchanged.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemHandlerHelper;

public class BeltTransfer {

    public static ItemStack export(Level level, BlockPos source, Direction travel, ItemStack stack) {
        // A null direction or an empty stack is returned as is, without looking at any neighbour.
        if (travel == null || stack.m_41619_()) return stack;

        BlockPos pos = source.m_121945_(travel);
        if (!level.m_46805_(pos)) return stack;

        DirectBeltInputBehaviour direct = BlockEntityBehaviour.get(level, pos, DirectBeltInputBehaviour.TYPE);
        // Direct input is used only if it takes items from this side and is not occupied. It gets
        // a copy, and its return value is the remainder.
        if (direct != null && direct.canInsertFromSide(travel) && !direct.isOccupied(travel)) {
            return direct.handleInsertion(stack.m_41777_(), travel, false);
        }

        BlockEntity target = level.m_7702_(pos);
        if (target == null) return stack;
        // The handler is asked for on the face opposite the travel direction, which is the face
        // toward the source. A copy is inserted, and with no handler the original stack is
        // returned.
        return target.getCapability(ForgeCapabilities.ITEM_HANDLER, travel.m_122424_()).resolve()
                .map(handler -> ItemHandlerHelper.insertItemStacked(handler, stack.m_41777_(), false))
                .orElse(stack);
    }
}
