// Stand-in for Create 6: com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour, only what dorvovo calls.
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class BeltProcessingBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<BeltProcessingBehaviour> TYPE = new BehaviourType<>();
    public enum ProcessingResult { PASS, HOLD, REMOVE }
    @FunctionalInterface
    public interface ProcessingCallback { ProcessingResult apply(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory); }
    private ProcessingCallback onItemEnter = (s, i) -> ProcessingResult.PASS, continueProcessing = (s, i) -> ProcessingResult.PASS;
    public BeltProcessingBehaviour(SmartBlockEntity be) { super(be); }
    public BehaviourType<?> getType() { return TYPE; }
    public BeltProcessingBehaviour whenItemEnters(ProcessingCallback callback) { onItemEnter = callback; return this; }
    public BeltProcessingBehaviour whileItemHeld(ProcessingCallback callback) { continueProcessing = callback; return this; }
    public ProcessingResult handleReceivedItem(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory) { return onItemEnter.apply(stack, inventory); }
    public ProcessingResult handleHeldItem(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory) { return continueProcessing.apply(stack, inventory); }
    // Blocked when the block right above the processing space has a collision shape.
    public static boolean isBlocked(BlockGetter world, BlockPos processingSpace) {
        BlockPos above = processingSpace.m_7494_();
        return !world.m_8055_(above).m_60812_(world, above).m_83281_();
    }
}
