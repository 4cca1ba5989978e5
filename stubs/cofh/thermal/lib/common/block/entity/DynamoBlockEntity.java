// Stand-in for Thermal: cofh.thermal.lib.common.block.entity.DynamoBlockEntity, only what dorvovo calls.
package cofh.thermal.lib.common.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;

public abstract class DynamoBlockEntity extends BlockEntity {
    protected int fuel, fuelMax, processTick, baseProcessTick, energy, augSize;
    protected Direction facing = Direction.UP;
    private final ItemStackHandler itemInv = new ItemStackHandler(0);

    public DynamoBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected void addAugmentSlots(int count) { augSize = count; }
    protected void initHandlers() { baseProcessTick = getBaseProcessTick(); processTick = baseProcessTick; }
    protected abstract int getBaseProcessTick();
    protected abstract boolean canProcessStart();
    protected abstract void processStart();
    protected double getEnergyMod() { return 1.0D; }
    protected int calcEnergy() { return processTick; }
    /**
     * Moves no energy in this stub, unlike Thermal's dynamo, which pushes stored energy into the
     * block it faces.
     */
    protected void transferRF() {}
    public Direction getFacing() { return facing; }
    public int getEnergyStored() { return energy; }
    public IItemHandlerModifiable getItemInv() { return itemInv; }
    public int augSize() { return augSize; }

    public void tickServer() {
        if (fuel <= 0 && canProcessStart()) processStart();
        if (fuel > 0) {
            int generated = calcEnergy();
            energy += generated;
            fuel -= generated;
        }
        transferRF();
    }

    public FriendlyByteBuf getGuiPacket(FriendlyByteBuf buffer) { return buffer; }
    public void handleGuiPacket(FriendlyByteBuf buffer) {}
    public FriendlyByteBuf getStatePacket(FriendlyByteBuf buffer) { return buffer; }
    public void handleStatePacket(FriendlyByteBuf buffer) {}
}
