// Stand-in for the Thaumcraft 4 port: tc4revival.content.AlchemyFurnaceBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import thaumcraft.api.aspects.EssentiaSmelter;

public class AlchemyFurnaceBlockEntity extends BlockEntity implements EssentiaSmelter {
    public interface Data { int m_6413_(int index); }
    protected AspectAmounts smelted = new AspectAmounts(); protected int burnTime, cookTime;
    protected final Data data = i -> i == 0 ? burnTime : i == 1 ? cookTime : 0;
    public boolean burning() { return burnTime > 0; }
    protected double smeltingSpeed() { return 1; }
    public AlchemyFurnaceBlockEntity(BlockPos pos, BlockState state) { this(null, pos, state); }
    public AlchemyFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public AspectAmounts smeltedAspects() { return smelted; }
    public int extractSmelted(Aspect aspect, int amount, boolean simulate) { int got = Math.min(amount, smelted.amount(aspect)); if (!simulate && got > 0) smelted.remove(aspect, got); return got; }
    public int exportInterval() { return 20; }
    public int alembicLimit() { return 5; }
    protected AspectAmounts smeltedYield(AspectAmounts input) { return input.copy(); }
    public void tick() {}
}
