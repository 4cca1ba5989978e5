// Stand-in for Railcraft: mods.railcraft.world.level.block.entity.manipulator.ManipulatorBlockEntity, only what dorvovo calls.
package mods.railcraft.world.level.block.entity.manipulator;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import mods.railcraft.world.level.block.manipulator.ManipulatorBlock;

public abstract class ManipulatorBlockEntity extends BlockEntity implements MenuProvider {
    private RedstoneMode redstoneMode = RedstoneMode.COMPLETE;
    private boolean processing;

    public ManipulatorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ManipulatorBlockEntity manipulator) {
        manipulator.upkeep();
        manipulator.setProcessing(false);
        manipulator.findCart().ifPresent(cart -> {
            if (manipulator.hasWorkForCart(cart)) manipulator.processCart(cart);
        });
    }

    public Direction getFacing() {
        return ((ManipulatorBlock<?>) m_58900_().m_60734_()).getFacing(m_58900_());
    }

    public Optional<AbstractMinecart> findCart() {
        return f_58857_.m_6443_(AbstractMinecart.class, new AABB(f_58858_.m_121945_(getFacing())), cart -> !cart.m_213877_())
                .stream().findFirst();
    }

    protected void upkeep() {}
    protected abstract void processCart(AbstractMinecart cart);
    protected abstract boolean hasWorkForCart(AbstractMinecart cart);
    public boolean isProcessing() { return processing; }
    protected void setProcessing(boolean processing) { this.processing = processing; }
    public RedstoneMode getRedstoneMode() { return redstoneMode; }
    public void setRedstoneMode(RedstoneMode mode) { redstoneMode = mode; }
    public void syncToClient() {}
    public void writeToBuf(FriendlyByteBuf data) { data.m_130068_(redstoneMode); }
    public void readFromBuf(FriendlyByteBuf data) { redstoneMode = data.m_130066_(RedstoneMode.class); }

    public enum RedstoneMode { COMPLETE, IMMEDIATE, MANUAL, PARTIAL }
}
