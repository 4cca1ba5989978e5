// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaTubeBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class EssentiaTubeBlockEntity extends BlockEntity implements EssentiaTransport {
    private final EssentiaTubeFlow flow;
    public EssentiaTubeBlockEntity(BlockPos pos, BlockState state) { this(null, pos, state); }
    public EssentiaTubeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); flow = new EssentiaTubeFlow(state != null && state.m_60734_() instanceof EssentiaTubeBlock tube ? tube.kind() : EssentiaTubeFlow.Kind.NORMAL); }
    public EssentiaTubeFlow flow() { return flow; }
    protected void changed() { m_6596_(); if (m_58904_() != null) m_58904_().m_7260_(m_58899_(), m_58900_(), m_58900_(), 3); }
    public Level getLevel() { return m_58904_(); }
    public BlockEntity adjacent(Direction side) { return m_58904_() == null ? null : m_58904_().m_7702_(m_58899_().m_121945_(side)); }
    public EssentiaTransport neighbor(Direction side) { return adjacent(side) instanceof EssentiaTransport t ? t : null; }
    public boolean connectable(Direction side) { return flow.open(side); }
    public boolean canInput(Direction side) { return flow.open(side); }
    public boolean canOutput(Direction side) { return flow.open(side); }
    /** The wand opens or closes the arm the player looks at; the centre or no arm passes. */
    public InteractionResult onWandUseFirst(ItemStack stack, UseOnContext context) {
        int part = context.m_43723_() == null ? -1 : EssentiaTubeBlock.tracePart(this, context.m_43723_());
        if (part < 0 || part >= 6) return InteractionResult.PASS;
        Direction side = Direction.m_122376_(part);
        flow.setOpen(side, !flow.open(side));
        changed();
        return InteractionResult.SUCCESS;
    }
}
