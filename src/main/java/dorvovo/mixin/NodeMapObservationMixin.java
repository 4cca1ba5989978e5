package dorvovo.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.content.AuraNodeBlockEntity;

import dorvovo.compat.nodemap.NodeMapRecords;
import dorvovo.compat.nodemap.NodeMapState;

/**
 * Exposes the node's lock and, once a second on the server, records the node and its lock
 * in the node map.
 */
@Mixin(value = AuraNodeBlockEntity.class, remap = false)
public abstract class NodeMapObservationMixin implements NodeMapState {
    @Shadow private int lock;

    @Override
    public int omniverse$nodeLock() {
        // Exposes the private lock field through the NodeMapState interface.
        return lock;
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void omniverse$observe(CallbackInfo ci) {
        AuraNodeBlockEntity node = (AuraNodeBlockEntity) (Object) this;
        // Skips unloaded entities and client worlds; the modulo on game time limits recording to
        // every 20 ticks, about once per second.
        if (node.m_58904_() == null || node.m_58904_().f_46443_
                || node.m_58904_().m_46467_() % 20L != 0L) return;
        NodeMapRecords.observe(node, lock);
    }
}
