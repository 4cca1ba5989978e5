// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneBoreBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ArcaneBoreBlockEntity extends BlockEntity {
    private final ItemStack[] items = {ItemStack.f_41583_, ItemStack.f_41583_};
    public ArcaneBoreBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
    /** The arcane bore base standing opposite the bore's mount side, if there is one. */
    public ArcaneBoreWork.Base base() {
        if (f_58857_ == null || !m_58900_().m_61138_(ArcaneBoreBlock.MOUNT)) return null;
        BlockPos pos = f_58858_.m_121945_(m_58900_().m_61143_(ArcaneBoreBlock.MOUNT).m_122424_());
        return f_58857_.m_8055_(pos).m_60713_(TCArcane.ARCANE_BORE_BASE.get()) ? new ArcaneBoreWork.Base(pos) : null;
    }
}
