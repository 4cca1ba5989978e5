package dorvovo.mixin;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.RevivalFeatures;
import dorvovo.compat.create.CreateDevices;

/**
 * Lets Create find behaviours on the port's devices: they are not smart block entities, so their
 * Create bridge answers the lookup in their place.
 *
 * @see CreateDevices#bridge(BlockEntity)
 */
@Mixin(value = BlockEntityBehaviour.class, remap = false)
public abstract class CreateBehaviourMixin {
    /**
     * The position-based lookup goes through this one, so both forms see the bridges. A device
     * without a bridge, or any other block entity, leaves Create's answer in place.
     */
    @Inject(method = "get(Lnet/minecraft/world/level/block/entity/BlockEntity;Lcom/simibubi/create/foundation/blockEntity/behaviour/BehaviourType;)Lcom/simibubi/create/foundation/blockEntity/behaviour/BlockEntityBehaviour;",
            at = @At("HEAD"), cancellable = true)
    private static <T extends BlockEntityBehaviour> void omniverse$device(BlockEntity entity, BehaviourType<T> type,
            CallbackInfoReturnable<T> result) {
        // A non-null bridged behaviour cancels Create's lookup. Null falls through to Create's own
        // search.
        T behaviour = omniverse$bridged(entity, type);
        if (behaviour != null) result.setReturnValue(behaviour);
    }

    @Unique
    private static <T extends BlockEntityBehaviour> T omniverse$bridged(BlockEntity entity, BehaviourType<T> type) {
        // The group toggle is read on every call, so switching Create off takes effect at the next
        // lookup without a restart.
        if (entity == null || !RevivalFeatures.Group.CREATE.enabled()) return null;
        // An empty bridge and a bridge that returns null for this type both end as null.
        return CreateDevices.bridge(entity).map(bridge -> bridge.getBehaviour(type)).orElse(null);
    }
}
