/*
 * Supplies the arcane pedestal block with a block-entity ticker that, on each tick, fetches the
 * pedestal's bridge through PedestalAccess and calls its tick(). No ticker is handed out when
 * level.f_46443_ is set or the CREATE feature group is off; null is returned instead.
 */
package dorvovo.mixin;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

import tc4revival.content.ArcanePedestalBlock;

import dorvovo.RevivalFeatures;
import dorvovo.compat.create.PedestalAccess;

/**
 * Gives the pedestal block a server-side ticker that drives the pedestal's Create bridge
 * while the Create feature group is enabled.
 */
@Mixin(value = ArcanePedestalBlock.class, remap = false)
public abstract class CreatePedestalBlockMixin extends BaseEntityBlock {

    protected CreatePedestalBlockMixin(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
            BlockEntityType<T> type) {
        // Both conditions are tested only when the ticker is requested; the returned lambda does
        // not recheck them on later ticks.
        if (level.f_46443_ || !RevivalFeatures.Group.CREATE.enabled()) return null;
        return (world, pos, blockState, entity) -> {
            if (entity instanceof PedestalAccess access) {
                access.omniverse$bridge().tick();
            }
        };
    }
}
