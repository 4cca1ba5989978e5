// Stand-in for the Thaumcraft 4 port: tc4revival.content.InfusionMatrixBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class InfusionMatrixBlockEntity extends BlockEntity {
    public float startUp;
    protected boolean crafting;
    public InfusionMatrixBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.type(state), pos, state); }
    public boolean crafting() { return crafting; }
    public void tick() {}
    public void finish() {}
}
