// Stand-in for Create 6: com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour, only what dorvovo calls.
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class DirectBeltInputBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<DirectBeltInputBehaviour> TYPE = new BehaviourType<>();
    @FunctionalInterface
    public interface InsertionCallback { ItemStack apply(TransportedItemStack stack, Direction side, boolean simulate); }
    @FunctionalInterface
    public interface OccupiedPredicate { boolean test(Direction side); }
    @FunctionalInterface
    public interface AvailabilityPredicate { boolean test(Direction side); }
    /**
     * Refuses by default, returning the whole stack; Create's default inserts into the block
     * entity's item handler.
     */
    private InsertionCallback tryInsert = (s, d, sim) -> s.stack;
    private OccupiedPredicate isOccupied = d -> false;
    private AvailabilityPredicate canInsert = d -> true;
    private boolean supportsBeltFunnels;
    public DirectBeltInputBehaviour(SmartBlockEntity be) { super(be); }
    public BehaviourType<?> getType() { return TYPE; }
    public DirectBeltInputBehaviour allowingBeltFunnels() { supportsBeltFunnels = true; return this; }
    public DirectBeltInputBehaviour onlyInsertWhen(AvailabilityPredicate pred) { canInsert = pred; return this; }
    public DirectBeltInputBehaviour considerOccupiedWhen(OccupiedPredicate pred) { isOccupied = pred; return this; }
    public DirectBeltInputBehaviour setInsertionHandler(InsertionCallback callback) { tryInsert = callback; return this; }
    public boolean canInsertFromSide(Direction side) { return canInsert.test(side); }
    public boolean isOccupied(Direction side) { return isOccupied.test(side); }
    public boolean canSupportBeltFunnels() { return supportsBeltFunnels; }
    public ItemStack handleInsertion(ItemStack stack, Direction side, boolean simulate) { return handleInsertion(new TransportedItemStack(stack), side, simulate); }
    public ItemStack handleInsertion(TransportedItemStack stack, Direction side, boolean simulate) { return tryInsert.apply(stack, side, simulate); }
    /**
     * Always null, as if no funnel sat above; Create inserts into a belt funnel above and returns
     * the rest.
     */
    public ItemStack tryExportingToBeltFunnel(ItemStack stack, Direction side, boolean simulate) { return null; }
}
