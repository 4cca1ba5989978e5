// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneLampBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The lamp's charges, kept in its saved data for a moving structure to carry; a placed lamp burning them is not on dorvovo's paths. */
public class ArcaneLampBlockEntity extends BlockEntity {
    private final ArcaneLampFuel fuel = new ArcaneLampFuel(null, false);
    public ArcaneLampBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }
    protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); fuel.save(tag); }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); fuel.load(tag); }
}
