// Stand-in for the Thaumcraft 4 port: tc4revival.content.ManaPodBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.Aspect;

public class ManaPodBlockEntity extends BlockEntity {
    private Aspect aspect;
    public ManaPodBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }
    public Aspect aspect() { return aspect; }
    public void setAspect(Aspect aspect) { this.aspect = aspect; m_6596_(); }
    public void grow() {}
}
