// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.nodes.NodeApi, only what dorvovo calls.
package thaumcraft.api.nodes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import tc4revival.aspect.AspectNbt;
import tc4revival.content.AuraNodeBlockEntity;

public class NodeApi {
    public static NodeObservation.State stateSnapshot(AuraNodeBlockEntity node) {
        CompoundTag saved = node.m_187482_(), live = new CompoundTag();
        AspectNbt.write(live, node.aspects()); AspectNbt.write(live, "AspectsBase", node.baseAspects());
        return new NodeObservation.State((ServerLevel) node.m_58904_(), node.m_58899_(), node.nodeId(), saved, live, saved.m_128445_("lock"));
    }
}
