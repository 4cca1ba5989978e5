/*
 * Exposes a contraption's frame id, mounted arcane storage and per-position tag updates.
 */
package dorvovo.compat.create;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public interface ContraptionAccess {

    UUID omniverse$frameId();

    MountedArcaneStorage omniverse$storage();

    Map<BlockPos, CompoundTag> omniverse$updates();
}
