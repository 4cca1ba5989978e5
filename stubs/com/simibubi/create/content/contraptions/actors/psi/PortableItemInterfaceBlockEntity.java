// Stand-in for Create 6: com.simibubi.create.content.contraptions.actors.psi.PortableItemInterfaceBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.contraptions.actors.psi;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class PortableItemInterfaceBlockEntity extends PortableStorageInterfaceBlockEntity {
    public PortableItemInterfaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    /**
     * Empty in this stub; Create's version invalidates the exposed item capability.
     */
    protected void invalidateCapability() {}
}
