// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneBoreBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ArcaneBoreBlockEntity extends BlockEntity {
    /** Slot 0 the focus, slot 1 the pick, saved as the game saves a container. */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(2, ItemStack.f_41583_);
    public ArcaneBoreBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }
    public ItemStack m_8020_(int slot) { return items.get(slot); }
    public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
    protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); ContainerHelper.m_18973_(tag, items); }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); items.clear(); ContainerHelper.m_18980_(tag, items); }
    /** The arcane bore base standing opposite the bore's mount side, if there is one. */
    public ArcaneBoreWork.Base base() {
        if (f_58857_ == null || !m_58900_().m_61138_(ArcaneBoreBlock.MOUNT)) return null;
        BlockPos pos = f_58858_.m_121945_(m_58900_().m_61143_(ArcaneBoreBlock.MOUNT).m_122424_());
        return f_58857_.m_8055_(pos).m_60713_(TCArcane.ARCANE_BORE_BASE.get()) ? new ArcaneBoreWork.Base(pos) : null;
    }
}
