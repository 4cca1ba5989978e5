// Stand-in for the Thaumcraft 4 port: tc4revival.content.NodeJarBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.AspectAmounts;

public class NodeJarBlockEntity extends BlockEntity {
    private NodeJarData contents = new NodeJarData(new AspectAmounts(), AuraNodeType.NORMAL, null, "");
    public NodeJarBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.type(state), pos, state); }
    public void configure(NodeJarData data) { contents = data; m_6596_(); }
    public NodeJarData contents() { return contents; }
}
