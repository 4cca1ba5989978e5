// Stand-in for Create 6: com.simibubi.create.content.logistics.depot.DepotBlock, only what dorvovo calls.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.foundation.block.IBE;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class DepotBlock extends Block implements IBE<DepotBlockEntity>, IWrenchable {
    public DepotBlock(Properties properties) { super(properties); }
    public Class<DepotBlockEntity> getBlockEntityClass() { return DepotBlockEntity.class; }
    /**
     * Gives null in this stub, unlike Create, which returns the registered depot type.
     */
    public BlockEntityType<? extends DepotBlockEntity> getBlockEntityType() { return null; }
}
