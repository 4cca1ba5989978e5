/*
 * Mixin accessor on MountedStorageManager that exposes its storage and fluidStorage maps, keyed by
 * local block position, so LegacyMounted can look up the mounted item or fluid storage at one
 * position.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.MountedFluidStorage;
import com.simibubi.create.content.contraptions.MountedStorage;
import com.simibubi.create.content.contraptions.MountedStorageManager;

import java.util.Map;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = MountedStorageManager.class, remap = false)
public interface Create051StorageAccess {
    @Accessor("storage")
    Map<BlockPos, MountedStorage> omniverse$items();

    @Accessor("fluidStorage")
    Map<BlockPos, MountedFluidStorage> omniverse$fluids();
}
