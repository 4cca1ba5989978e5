// Stand-in for the Thaumcraft 4 port: tc4revival.content.AlchemyFurnaceBlockEntity, only what dorvovo calls.
package tc4revival.content;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemStackAspects;
import thaumcraft.api.aspects.EssentiaSmelter;

public class AlchemyFurnaceBlockEntity extends BlockEntity implements EssentiaSmelter {
    public interface Data { int m_6413_(int index); }
    /** Cooking progress one item needs; each burning tick adds smeltingSpeed(). */
    private static final int COOK_TIME = 80;
    /** The game's furnace burn times, in ticks, of the fuels there are here. */
    private static final Map<String, Integer> FUEL = Map.of("minecraft:coal", 1600, "minecraft:charcoal", 1600);
    protected AspectAmounts smelted = new AspectAmounts(); private int burn, currentBurn; private double cook;
    protected final Data data = i -> i == 0 ? burn : i == 1 ? (int) cook : i == 2 ? currentBurn : 0;
    /** Slot 0 the item to boil, slot 1 the fuel. */
    private final ItemStackHandler items = new ItemStackHandler(2) {
        public boolean isItemValid(int slot, ItemStack stack) { return slot == 0 || burnTime(stack) > 0; }
        protected void onContentsChanged(int slot) { changed(); }
    };
    private final LazyOptional<IItemHandler> handler = LazyOptional.of(() -> items);
    public boolean burning() { return burn > 0; }
    protected double smeltingSpeed() { return 1; }
    /** The most essentia it holds. */
    public int capacity() { return 50; }
    public AlchemyFurnaceBlockEntity(BlockPos pos, BlockState state) { this(null, pos, state); }
    public AlchemyFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public AspectAmounts smeltedAspects() { return smelted; }
    public int extractSmelted(Aspect aspect, int amount, boolean simulate) { int got = Math.min(amount, smelted.amount(aspect)); if (!simulate && got > 0) smelted.remove(aspect, got); return got; }
    public int exportInterval() { return 20; }
    public int alembicLimit() { return 5; }
    protected AspectAmounts smeltedYield(AspectAmounts input) { return input.copy(); }
    protected void changed() { m_6596_(); }
    private static int burnTime(ItemStack fuel) { ResourceLocation id = ForgeRegistries.ITEMS.getKey(fuel.m_41720_()); return fuel.m_41619_() || id == null ? 0 : FUEL.getOrDefault(id.toString(), 0); }
    /** An item with aspects waits in the input and its aspects still fit. */
    protected boolean canSmelt() { AspectAmounts in = ItemStackAspects.resolve(items.getStackInSlot(0)).orElse(null); return in != null && !in.isEmpty() && smelted.total() + in.total() <= capacity(); }
    /** Burns fuel while there is something to boil, and each finished item adds its yield to the smelted essentia. */
    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        if (burn > 0) burn--;
        boolean smeltable = canSmelt();
        if (burn == 0 && smeltable && burnTime(items.getStackInSlot(1)) > 0) { burn = currentBurn = burnTime(items.getStackInSlot(1)); items.extractItem(1, 1, false); }
        if (burn == 0 || !smeltable) { cook = 0; return; }
        cook += smeltingSpeed();
        if (cook < COOK_TIME) return;
        cook = 0;
        smelted.add(smeltedYield(ItemStackAspects.resolve(items.extractItem(0, 1, false)).orElseThrow()));
        changed();
    }
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return cap == ForgeCapabilities.ITEM_HANDLER ? handler.cast() : super.getCapability(cap, side); }
}
