/*
 * Attaches Create belt behaviour to an arcane pedestal, so belts, funnels and belt processors can
 * treat the pedestal's single slot like a belt segment. The bridge is a SmartBlockEntity that
 * borrows the pedestal's type, position and state, and is driven by the pedestal's extension
 * callbacks. It keeps a TransportedItemStack mirror of slot 0: refresh rebuilds the mirror from
 * the slot, processing and exports change the mirror, and commit writes it back into the slot.
 * travel and completed record the horizontal side an item came in from and the finished result to
 * push back out that way. Both of these are kept in the saved processing tag.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import tc4revival.content.ArcanePedestalBlockEntity;

import thaumcraft.api.devices.DeviceExtensions;

import dorvovo.RevivalFeatures;

public final class PedestalBridge extends SmartBlockEntity implements DeviceExtensions.Component {
    private final ArcanePedestalBlockEntity source;
    /**
     * Belt-item mirror of slot 0, null while the slot is empty.
     */
    private TransportedItemStack transported;
    /**
     * Horizontal side of the last insertion, or null for a vertical insertion or none.
     */
    private Direction travel;
    /**
     * Finished result waiting to be exported along travel, empty when there is none.
     */
    private ItemStack completed = ItemStack.f_41583_;

    /**
     * The level is set here and again in extensionAttached and refresh, so the bridge follows the
     * pedestal's current level.
     */
    public PedestalBridge(ArcanePedestalBlockEntity source) {
        super(source.m_58903_(), source.m_58899_(), source.m_58900_());
        this.source = source;
        m_142339_(source.m_58904_());
    }

    public void extensionAttached() {
        m_142339_(source.m_58904_());
    }

    public void extensionTick() {
        // Ticks only while the Create feature group is enabled.
        if (RevivalFeatures.Group.CREATE.enabled()) tick();
    }

    public CompoundTag extensionSave() {
        return processingState();
    }

    public void extensionLoad(CompoundTag tag) {
        restore(tag);
    }

    public void extensionInventoryChanged(DeviceExtensions.InventoryChange change) {
        // A replaced or cleared inventory, or an extraction that leaves the pedestal empty, drops
        // all belt state.
        if (change == DeviceExtensions.InventoryChange.REPLACED || change == DeviceExtensions.InventoryChange.CLEARED) inventoryReplaced();
        else if (change == DeviceExtensions.InventoryChange.EXTRACTED && source.m_7983_()) inventoryReplaced();
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // Belts and funnels may insert only while the pedestal is empty; items go through the
        // pedestal's item capability on the opposite side, and with no handler the whole stack is
        // returned.
        behaviours.add(new DirectBeltInputBehaviour(this).allowingBeltFunnels()
            .considerOccupiedWhen(direction -> !source.m_7983_())
            .setInsertionHandler((stack, direction, simulate) -> {
                IItemHandler handler = source.getCapability(ForgeCapabilities.ITEM_HANDLER, direction.m_122424_()).orElse(null);
                ItemStack remainder = handler == null ? stack.stack : ItemHandlerHelper.insertItem(handler, stack.stack, simulate);
                // Only a real insertion that took at least one item resets the old state and
                // remembers the entry side.
                if (!simulate && remainder.m_41613_() < stack.stack.m_41613_()) {
                    travel = direction.m_122434_().m_122479_() ? direction : null;
                    completed = ItemStack.f_41583_;
                    transported = null;
                    source.sync();
                }
                return remainder;
            }));
        // Items are drawn at the block centre, half a block up.
        behaviours.add(new TransportedItemStackHandlerBehaviour(this, this::process).withStackPlacement(stack -> Vec3.m_82512_(m_58899_()).m_82520_(0.0, 0.5, 0.0)));
    }

    /**
     * An empty slot clears everything; otherwise a fresh mirror at belt position 0.5 is made only
     * when the slot no longer matches the mirror, so a processor's progress on a matching stack is
     * kept.
     */
    private void refresh() {
        m_142339_(source.m_58904_());
        ItemStack stack = source.m_8020_(0);
        if (stack.m_41619_()) {
            transported = null;
            travel = null;
            completed = ItemStack.f_41583_;
        } else if (transported == null || !ItemStack.m_41728_(transported.stack, stack)) {
            transported = new TransportedItemStack(stack.m_41777_());
            transported.prevBeltPosition = 0.5F;
            transported.beltPosition = 0.5F;
        }
    }

    /**
     * A null mirror writes an empty stack; the slot is replaced only when it differs, otherwise it
     * is just synced.
     */
    private void commit() {
        ItemStack stack = transported == null ? ItemStack.f_41583_ : transported.stack;
        if (!ItemStack.m_41728_(source.m_8020_(0), stack)) source.setFromInfusion(stack.m_41777_());
        else source.sync();
    }

    private void process(float distance, Function<TransportedItemStack, TransportedItemStackHandlerBehaviour.TransportedResult> action) {
        // The stack a processor was handed (and may have already shrunk) is kept, so its result is matched.
        if (transported == null) refresh();
        if (transported == null || source.m_58904_() == null || source.m_58904_().f_46443_) return;
        // The copy lets an unchanged result be detected, which then only syncs.
        ItemStack before = transported.stack.m_41777_();
        TransportedItemStackHandlerBehaviour.TransportedResult result = action.apply(transported);
        if (result == null) return;
        if (result.didntChangeFrom(before)) {
            commit();
            return;
        }
        // A held output becomes the new mirror; without one, the first output fills the slot.
        transported = result.hasHeldOutput() ? result.getHeldOutput() : null;
        // only one stack fits on the pedestal; extra outputs are dropped above it
        for (TransportedItemStack output : result.getOutputs()) {
            if (transported == null || transported.stack.m_41619_()) transported = output;
            else Containers.m_18992_(source.m_58904_(), m_58899_().m_123341_() + 0.5, m_58899_().m_123342_() + 1, m_58899_().m_123343_() + 0.5, output.stack.m_41777_());
        }
        commit();
    }

    @Override
    public void tick() {
        // Steps run in a fixed order: a pending completed export, then a funnel export, then belt
        // processing, and each path that changed something commits and stops.
        refresh();
        if (transported == null || source.m_58904_() == null || source.m_58904_().f_46443_) return;
        if (!completed.m_41619_()) {
            // A completed result is exported only while the slot still matches it; a partial
            // export keeps the rest as completed for later ticks.
            if (!ItemStack.m_41728_(completed, source.m_8020_(0))) completed = ItemStack.f_41583_;
            else {
                ItemStack rest = BeltTransfer.export(source.m_58904_(), source.m_58899_(), travel, completed);
                if (!ItemStack.m_41728_(rest, completed)) {
                    completed = rest.m_41777_();
                    transported = rest.m_41619_() ? null : new TransportedItemStack(rest.m_41777_());
                    commit();
                    return;
                }
            }
        }
        ItemStack remainder = getBehaviour(DirectBeltInputBehaviour.TYPE).tryExportingToBeltFunnel(transported.stack, null, false);
        // A changed count means the funnel took some or all of the stack.
        if (remainder != null && remainder.m_41613_() != transported.stack.m_41613_()) {
            if (remainder.m_41619_()) transported = null;
            else transported.stack = remainder;
            commit();
            return;
        }
        BeltProcessingBehaviour processing = BlockEntityBehaviour.get(source.m_58904_(), m_58899_().m_6630_(2), BeltProcessingBehaviour.TYPE);
        // A new, unlocked item also waits while the spot is blocked; a locked item keeps being
        // handled.
        if (processing == null || !transported.locked && BeltProcessingBehaviour.isBlocked(source.m_58904_(), m_58899_())) return;
        TransportedItemStackHandlerBehaviour handler = getBehaviour(TransportedItemStackHandlerBehaviour.TYPE);
        BeltProcessingBehaviour.ProcessingResult result = transported.locked ? processing.handleHeldItem(transported, handler) : processing.handleReceivedItem(transported, handler);
        // REMOVE drops the mirror, HOLD locks the item so the next tick uses handleHeldItem, and
        // any other result unlocks it.
        if (result == BeltProcessingBehaviour.ProcessingResult.REMOVE) transported = null;
        else if (transported != null) transported.locked = result == BeltProcessingBehaviour.ProcessingResult.HOLD;
        commit();
    }

    @Override
    public void notifyUpdate() {
        // source is final and assigned after the super constructor, so any call made during that
        // constructor sees null.
        if (source != null) commit();
    }

    @Override
    public void sendData() {
        if (source != null) commit();
    }

    public void infusionFinished() {
        // A finished infusion is marked for export only when its item came in from a horizontal
        // side.
        if (travel != null) {
            completed = source.m_8020_(0).m_41777_();
            source.sync();
        }
    }

    public void inventoryReplaced() {
        travel = null;
        completed = ItemStack.f_41583_;
        transported = null;
    }

    public CompoundTag processingState() {
        // Refreshing first makes the saved mirror match the slot; an empty tag stands for no
        // mirror, and the extra keys go into the same tag.
        refresh();
        CompoundTag tag = transported == null ? new CompoundTag() : transported.serializeNBT();
        if (travel != null) tag.m_128359_("OmniverseTravel", travel.m_122433_());
        if (!completed.m_41619_()) tag.m_128365_("OmniverseCompleted", completed.m_41739_(new CompoundTag()));
        return tag;
    }

    public void restore(CompoundTag tag) {
        // refresh at the end reconciles the restored state with the live slot.
        transported = tag.m_128456_() ? null : TransportedItemStack.read(tag);
        travel = Direction.m_122402_(tag.m_128461_("OmniverseTravel"));
        completed = ItemStack.m_41712_(tag.m_128469_("OmniverseCompleted"));
        refresh();
    }
}
