// Stand-in for Thermal: cofh.thermal.lib.common.block.DynamoBlock, only what dorvovo calls.
package cofh.thermal.lib.common.block;

import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class DynamoBlock extends Block {
    protected final Class<? extends BlockEntity> tileClass;
    protected final Supplier<BlockEntityType<?>> blockEntityType;

    public DynamoBlock(Properties properties, Class<? extends BlockEntity> tileClass, Supplier<BlockEntityType<?>> blockEntityType) {
        super(properties);
        this.tileClass = tileClass;
        this.blockEntityType = blockEntityType;
    }
}
