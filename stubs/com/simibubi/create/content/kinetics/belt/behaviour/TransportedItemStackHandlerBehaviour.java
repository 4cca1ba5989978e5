// Stand-in for Create 6: com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour, only what dorvovo calls.
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class TransportedItemStackHandlerBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<TransportedItemStackHandlerBehaviour> TYPE = new BehaviourType<>();
    private final ProcessingCallback processingCallback;
    /**
     * Without withStackPlacement this stub reports every item at the world origin, whereas Create
     * defaults to the centre of the block entity's position.
     */
    private PositionGetter positionGetter = t -> Vec3.f_82478_;
    public TransportedItemStackHandlerBehaviour(SmartBlockEntity be, ProcessingCallback processingCallback) { super(be); this.processingCallback = processingCallback; }
    public BehaviourType<?> getType() { return TYPE; }
    public TransportedItemStackHandlerBehaviour withStackPlacement(PositionGetter getter) { positionGetter = getter; return this; }
    public Vec3 getWorldPositionOf(TransportedItemStack transported) { return positionGetter.getWorldPositionVector(transported); }
    public void handleProcessingOnAllItems(Function<TransportedItemStack, TransportedResult> fn) { handleCenteredProcessingOnAllItems(.51f, fn); }
    public void handleProcessingOnItem(TransportedItemStack item, TransportedResult result) { handleCenteredProcessingOnAllItems(.51f, t -> t == item ? result : null); }
    public void handleCenteredProcessingOnAllItems(float maxDistanceFromCenter, Function<TransportedItemStack, TransportedResult> fn) { processingCallback.applyToAllItems(maxDistanceFromCenter, fn); }

    @FunctionalInterface
    public interface ProcessingCallback { void applyToAllItems(float maxDistanceFromCentre, Function<TransportedItemStack, TransportedResult> processFunction); }
    @FunctionalInterface
    public interface PositionGetter { Vec3 getWorldPositionVector(TransportedItemStack transported); }

    public static class TransportedResult {
        private final List<TransportedItemStack> outputs;
        private final TransportedItemStack heldOutput;
        private TransportedResult(List<TransportedItemStack> outputs, TransportedItemStack heldOutput) { this.outputs = outputs; this.heldOutput = heldOutput; }
        public static TransportedResult doNothing() { return new TransportedResult(null, null); }
        public static TransportedResult removeItem() { return new TransportedResult(new ArrayList<>(), null); }
        public static TransportedResult convertTo(TransportedItemStack output) { return new TransportedResult(List.of(output), null); }
        public static TransportedResult convertTo(List<TransportedItemStack> outputs) { return new TransportedResult(outputs, null); }
        public static TransportedResult convertToAndLeaveHeld(List<TransportedItemStack> outputs, TransportedItemStack heldOutput) { return new TransportedResult(outputs, heldOutput); }
        public boolean doesNothing() { return outputs == null; }
        public boolean didntChangeFrom(ItemStack stackBefore) { return doesNothing() || outputs.isEmpty() && heldOutput != null && ItemStack.m_41728_(stackBefore, heldOutput.stack); }
        public List<TransportedItemStack> getOutputs() { return outputs == null ? List.of() : outputs; }
        public boolean hasHeldOutput() { return heldOutput != null; }
        public TransportedItemStack getHeldOutput() { return heldOutput; }
    }
}
