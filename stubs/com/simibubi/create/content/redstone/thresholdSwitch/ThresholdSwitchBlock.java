// Stand-in for Create 6: com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlock, only what dorvovo calls.
package com.simibubi.create.content.redstone.thresholdSwitch;

import com.simibubi.create.content.redstone.DirectedDirectionalBlock;
import com.simibubi.create.foundation.block.IBE;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ThresholdSwitchBlock extends DirectedDirectionalBlock implements IBE<ThresholdSwitchBlockEntity> {
    public static final IntegerProperty LEVEL = IntegerProperty.m_61631_("level", 0, 5);
    public ThresholdSwitchBlock(Properties properties) { super(properties); }
    public static Direction getTargetDirection(BlockState state) {
        AttachFace face = state.m_61143_(TARGET);
        return face == AttachFace.FLOOR ? Direction.DOWN : face == AttachFace.CEILING ? Direction.UP : state.m_61143_(f_54117_);
    }
    /**
     * Opens nothing here, unlike Create, which shows the switch's configuration screen.
     */
    protected void displayScreen(ThresholdSwitchBlockEntity be, Player player) {}
    public Class<ThresholdSwitchBlockEntity> getBlockEntityClass() { return ThresholdSwitchBlockEntity.class; }
    /**
     * Null here, unlike Create, which returns the registered type.
     */
    public BlockEntityType<? extends ThresholdSwitchBlockEntity> getBlockEntityType() { return null; }
}
