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
    public ArcaneBoreWork.Base base() { return null; }
}
