/*
 * Wraps a contraption's mounted storage manager, reached through mixin accessors, to look up the
 * item or fluid handler mounted at one local block position, or to get the manager's own item and
 * fluid handlers.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.MountedFluidStorage;
import com.simibubi.create.content.contraptions.MountedStorage;
import com.simibubi.create.content.contraptions.MountedStorageManager;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

import dorvovo.mixin.Create051ContraptionAccess;
import dorvovo.mixin.Create051StorageAccess;

public record LegacyMounted(MountedStorageManager storage) {
    public static LegacyMounted of(Contraption structure) {
        // The cast relies on the accessor mixin being applied to Contraption, through which the
        // storage field is read.
        return new LegacyMounted(((Create051ContraptionAccess) structure).omniverse$legacyStorage());
    }

    public static IItemHandlerModifiable at(MovementContext context) {
        return of(context.contraption).item(context.localPos);
    }

    public IItemHandlerModifiable item(BlockPos pos) {
        MountedStorage mounted = ((Create051StorageAccess) storage).omniverse$items().get(pos);
        // Returns null both when nothing is mounted at pos and when the mounted storage reports
        // itself invalid, so callers must null-check.
        return mounted != null && mounted.isValid() ? mounted.getItemHandler() : null;
    }

    public IFluidHandler fluid(BlockPos pos) {
        MountedFluidStorage mounted = ((Create051StorageAccess) storage).omniverse$fluids().get(pos);
        return mounted != null && mounted.isValid() ? mounted.getFluidHandler() : null;
    }

    /**
     * Unlike item and fluid, these go straight to the manager, with no position lookup or validity
     * check.
     */
    public IItemHandlerModifiable getAllItems() {
        return storage.getItems();
    }

    public IFluidHandler getFluids() {
        return storage.getFluids();
    }
}
