// Stand-in for Create 6: com.simibubi.create.content.equipment.armor.BacktankBlock, only what dorvovo calls.
package com.simibubi.create.content.equipment.armor;

import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.foundation.block.IBE;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BacktankBlock extends HorizontalDirectionalBlock implements IBE<BacktankBlockEntity>, IWrenchable {
    public BacktankBlock(Properties properties) { super(properties); }
    public Class<BacktankBlockEntity> getBlockEntityClass() { return BacktankBlockEntity.class; }
    /**
     * Null here; Create returns its registered backtank block entity type.
     */
    public BlockEntityType<? extends BacktankBlockEntity> getBlockEntityType() { return null; }
}
