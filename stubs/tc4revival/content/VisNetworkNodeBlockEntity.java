// Stand-in for the Thaumcraft 4 port: tc4revival.content.VisNetworkNodeBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import tc4revival.aspect.Aspect;
import thaumcraft.api.visnet.VisEndpoint;

public class VisNetworkNodeBlockEntity extends BlockEntity implements VisEndpoint {
    public VisNetworkNodeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public VisEndpoint.Key key() { return new VisEndpoint.Key(m_58899_(), null); }
    public Level level() { return m_58904_(); }
    public Vec3 point() { return Vec3.m_82512_(m_58899_()); }
    public boolean valid() { return !m_58901_(); }
    public void tickNetwork() { VisNetwork.register(this); }
    public void refreshNetwork() { VisNetwork.unregister(this); VisNetwork.register(this); }
    public VisEndpoint networkParent() { return VisNetwork.parent(this); }
    public int consumeVis(Aspect aspect, int amount) { int got = VisNetwork.consume(this, aspect, amount); if (got > 0) onVisConsumed(aspect); return got; }
    protected void onVisConsumed(Aspect aspect) {}
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
}
