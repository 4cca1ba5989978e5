// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcanePedestalBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class ArcanePedestalBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.f_41583_;
    public ArcanePedestalBlockEntity(BlockPos pos, BlockState state) { this(null, pos, state); }
    public ArcanePedestalBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public int m_6643_() { return 1; }
    public boolean m_7983_() { return item.m_41619_(); }
    public ItemStack m_8020_(int slot) { return slot == 0 ? item : ItemStack.f_41583_; }
    public ItemStack m_7407_(int slot, int count) { if (slot != 0 || item.m_41619_()) return ItemStack.f_41583_; ItemStack out = item.m_41620_(count); sync(); return out; }
    public ItemStack m_8016_(int slot) { ItemStack out = m_8020_(slot); if (slot == 0) item = ItemStack.f_41583_; return out; }
    public void m_6836_(int slot, ItemStack stack) { if (slot == 0) { item = stack; sync(); } }
    public int m_6893_() { return 1; }
    public boolean m_7013_(int slot, ItemStack stack) { return slot == 0; }
    public boolean m_7155_(int slot, ItemStack stack, Direction side) { return m_7013_(slot, stack) && item.m_41619_(); }
    public boolean m_7157_(int slot, ItemStack stack, Direction side) { return true; }
    public int[] m_7071_(Direction side) { return new int[]{0}; }
    public boolean m_6542_(net.minecraft.world.entity.player.Player player) { return true; }
    public void m_6211_() { item = ItemStack.f_41583_; }
    public void setFromInfusion(ItemStack stack) { item = stack; sync(); }
    public void sync() { m_6596_(); }
    /** Its one slot as an item handler, one item at a time. */
    private final LazyOptional<IItemHandler> items = LazyOptional.of(() -> new IItemHandler() {
        public int getSlots() { return 1; }
        public ItemStack getStackInSlot(int slot) { return m_8020_(slot); }
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { if (stack.m_41619_() || !m_7155_(slot, stack, null)) return stack; if (!simulate) m_6836_(slot, stack.m_255036_(1)); return stack.m_255036_(stack.m_41613_() - 1); }
        public ItemStack extractItem(int slot, int amount, boolean simulate) { if (amount <= 0 || m_8020_(slot).m_41619_()) return ItemStack.f_41583_; return simulate ? m_8020_(slot).m_255036_(1) : m_7407_(slot, 1); }
        public int getSlotLimit(int slot) { return 1; }
        public boolean isItemValid(int slot, ItemStack stack) { return m_7013_(slot, stack); }
    });
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return cap == ForgeCapabilities.ITEM_HANDLER ? items.cast() : super.getCapability(cap, side); }
    public CompoundTag m_5995_() { return m_187482_(); }
    protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag())); }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); item = tag.m_128441_("Item") ? ItemStack.m_41712_(tag.m_128469_("Item")) : ItemStack.f_41583_; }
}
