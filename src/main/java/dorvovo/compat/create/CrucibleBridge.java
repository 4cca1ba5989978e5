/*
 * Adds a one-item belt and funnel pipeline to a crucible block entity as a device extension. An
 * item enters the input slot from a Create belt or through the item-handler capability. On server
 * ticks the crucible's processAutomation turns it into a result in the output slot, which waits a
 * few ticks and is then exported onto a belt or funnel. The extension hooks forward to tick, save,
 * restore, invalidate, revive and drop, and every state change is pushed through the source's
 * synchronize. Each revive builds a new capability generation, and handlers from an older
 * generation stop answering.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

import tc4revival.content.CrucibleBlockEntity;

import thaumcraft.api.devices.DeviceExtensions;

import dorvovo.RevivalFeatures;

/**
 * Built on top of an existing crucible block entity, whose position, level and sync this bridge
 * borrows instead of keeping its own.
 */
public class CrucibleBridge extends SmartBlockEntity implements DeviceExtensions.Component {
	private final CrucibleBlockEntity source;
	/**
	 * Input holds at most one item. Output holds the processed result until it has been fully
	 * exported.
	 */
	private ItemStack input = ItemStack.f_41583_, output = ItemStack.f_41583_;
	/**
	 * Travel is the belt direction the item came in on. It is null for handler inserts, so export
	 * then gets no direction. visualStartedAt is the game time when a restored payload last
	 * changed.
	 */
	private Direction travel; private int progress, exitTicks; private long visualStartedAt, capabilityGeneration;
	private boolean capabilityValid = true;
	private LazyOptional<IItemHandler> capability = LazyOptional.of(Handler::new);
	/**
	 * The call made with the source's level is repeated on attach and at the start of each tick,
	 * so the bridge follows whatever level the source currently has.
	 */
	public CrucibleBridge(CrucibleBlockEntity source) { super(source.m_58903_(), source.m_58899_(), source.m_58900_()); this.source = source; m_142339_(source.m_58904_()); }
	@Override public void extensionAttached() { m_142339_(source.m_58904_()); }
	@Override public void extensionTick() { tick(); } @Override public CompoundTag extensionSave() { return save(); } @Override public void extensionLoad(CompoundTag tag) { restore(tag); }
	@Override public void extensionInvalidate() { invalidate(); } @Override public void extensionRevive() { revive(); }
	/**
	 * Other removal reasons leave both stacks in place.
	 */
	@Override public void extensionRemoved(DeviceExtensions.Removal reason) { if (reason == DeviceExtensions.Removal.DESTROYED || reason == DeviceExtensions.Removal.REPLACED) drop(); }
	/**
	 * The item handler is offered on every side. Any other capability is refused.
	 */
	@Override public <T> LazyOptional<T> extensionCapability(Capability<T> cap, Direction side) { return cap == ForgeCapabilities.ITEM_HANDLER ? capability().cast() : LazyOptional.empty(); }
	@Override public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
		// A belt sees the bridge as occupied while either slot holds an item, so it waits instead
		// of pushing more in.
		behaviours.add(new DirectBeltInputBehaviour(this).allowingBeltFunnels().considerOccupiedWhen(direction -> !input.m_41619_() || !output.m_41619_()).setInsertionHandler((stack, direction, simulate) -> insert(stack.stack, direction, simulate)));
	}
	/**
	 * Every entry point passes through this check: the capability must be valid, the Create
	 * feature group enabled, and the source's flag false.
	 */
	private boolean enabled() { return capabilityValid && RevivalFeatures.Group.CREATE.enabled() && !source.m_58901_(); }
	/**
	 * Takes exactly one item, and only when both slots are empty. It returns the remainder even
	 * when simulating; for example, a stack of 5 comes back as 4. A null direction, or one that
	 * fails the axis check, leaves travel null.
	 */
	public ItemStack insert(ItemStack stack, Direction direction, boolean simulate) { if (!enabled() || !input.m_41619_() || !output.m_41619_() || stack.m_41619_()) return stack; if (!simulate) { input = stack.m_255036_(1); travel = direction == null || !direction.m_122434_().m_122479_() ? null : direction; progress = 0; source.synchronize(); } return stack.m_255036_(stack.m_41613_() - 1); }
	/**
	 * Output takes priority: while a result is held, no new input is processed.
	 */
	@Override public void tick() { m_142339_(source.m_58904_()); if (source.m_58904_() != null && source.m_58904_().f_46443_) return; if (!(source.m_58904_() instanceof ServerLevel server)) return; if (!enabled()) return;
		if (!output.m_41619_()) {
			// hold the finished item briefly before pushing it out
			if (exitTicks++ < 8) return;
			// Tries the directional belt export first. The export is only attempted once exitTicks
			// reaches 8, which is the ninth tick after processing.
			ItemStack rest = BeltTransfer.export(server, source.m_58899_(), travel, output);
			// The export moved nothing, so fall back to a belt funnel.
			if (ItemStack.m_41728_(rest, output)) {
				ItemStack funnel = getBehaviour(DirectBeltInputBehaviour.TYPE).tryExportingToBeltFunnel(output, null, false);
				if (funnel != null) rest = funnel;
			}
			// A partial export keeps the remainder. Because exitTicks is already past 8, the next
			// tick retries straight away.
			if (!ItemStack.m_41728_(rest, output)) { output = rest.m_41777_(); source.synchronize(); }
			return;
		}
		if (input.m_41619_()) return;
		// An empty result leaves the input in place so the next tick tries again. On success the
		// hold timer restarts.
		var result = source.processAutomation(input); if (result.isEmpty()) return; input = ItemStack.f_41583_; output = result.get().m_41777_(); exitTicks = 0; source.synchronize();
	}
	/**
	 * Invalidate bumps the generation so outstanding handlers refuse calls. Revive also drops the
	 * old optional and creates a fresh one tied to the new generation.
	 */
	public LazyOptional<IItemHandler> capability() { return capability; } public void invalidate() { capabilityValid = false; capabilityGeneration++; capability.invalidate(); } public void revive() { capability.invalidate(); capabilityGeneration++; capabilityValid = true; capability = LazyOptional.of(Handler::new); }
	public CompoundTag save() { CompoundTag tag = new CompoundTag(); tag.m_128365_("Input", input.m_41739_(new CompoundTag())); tag.m_128365_("Output", output.m_41739_(new CompoundTag())); if (travel != null) tag.m_128359_("Travel", travel.m_122433_()); tag.m_128405_("Progress", progress); tag.m_128405_("ExitTicks", exitTicks); return tag; }
	/**
	 * The animation only restarts when a stack actually changed, not on every sync. Counters are
	 * clamped; for example, a saved exitTicks of 12 becomes 8, so export happens on the next tick.
	 */
	public void restore(CompoundTag tag) { ItemStack nextInput = ItemStack.m_41712_(tag.m_128469_("Input")), nextOutput = ItemStack.m_41712_(tag.m_128469_("Output")); if (!ItemStack.m_41728_(input, nextInput) || !ItemStack.m_41728_(output, nextOutput)) visualStartedAt = source.m_58904_() == null ? 0 : source.m_58904_().m_46467_(); input = nextInput; output = nextOutput; travel = Direction.m_122402_(tag.m_128461_("Travel")); progress = Math.max(0, Math.min(19, tag.m_128451_("Progress"))); exitTicks = Math.max(0, Math.min(8, tag.m_128451_("ExitTicks"))); }
	public ItemStack visualStack() { return output.m_41619_() ? input : output; } public Direction visualDirection() { return travel; }
	/**
	 * Progress runs over 8 ticks and is clamped to 0..1. An input maps to -1..0 and an output to
	 * 0..1. Four ticks in, an input gives -0.5 and an output 0.5.
	 */
	public float visualPosition(float partial) { float p = source.m_58904_() == null ? 1 : Math.max(0, Math.min(1, (source.m_58904_().m_46467_() - visualStartedAt + partial) / 8)); return output.m_41619_() ? p - 1 : p; }
	/**
	 * Server side only. Both stacks spawn 1.2 blocks above the block's centre, then the slots are
	 * cleared and the source's change hook is called.
	 */
	public void drop() { if (source.m_58904_() == null || source.m_58904_().f_46443_) return; BlockPos pos = source.m_58899_(); for (ItemStack stack : List.of(input, output)) if (!stack.m_41619_()) Containers.m_18992_(source.m_58904_(), pos.m_123341_() + 0.5, pos.m_123342_() + 1.2, pos.m_123343_() + 0.5, stack.m_41777_()); input = output = ItemStack.f_41583_; source.m_6596_(); }
	/**
	 * Create's own sync calls are sent to the crucible's synchronize.
	 */
	@Override public void notifyUpdate() { if (source != null) source.synchronize(); } public void sendData() { if (source != null) source.synchronize(); }
	/**
	 * Slot 0 is the one-item input and slot 1 is the output, which can only be extracted.
	 */
	private class Handler implements IItemHandler {
		// a handler stops working once the capability has been invalidated or revived
		private final long generation = capabilityGeneration;
		/**
		 * The handler stays valid only while its own generation is still the current one.
		 */
		private boolean valid() { return capabilityValid && generation == capabilityGeneration && enabled(); }
		/**
		 * Returns copies, so callers cannot change the slots through the returned stacks.
		 */
		public int getSlots() { return 2; } public ItemStack getStackInSlot(int slot) { return !valid() ? ItemStack.f_41583_ : slot == 0 ? input.m_41777_() : slot == 1 ? output.m_41777_() : ItemStack.f_41583_; }
		/**
		 * Passes a null direction, so items inserted here keep travel null.
		 */
		public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return valid() && slot == 0 ? insert(stack, null, simulate) : stack; }
		/**
		 * For example, an output of 3 with amount 2 returns 2 and leaves 1 in the slot.
		 */
		public ItemStack extractItem(int slot, int amount, boolean simulate) { ItemStack stack = getStackInSlot(slot); if (slot != 1 || amount <= 0 || stack.m_41619_()) return ItemStack.f_41583_; ItemStack extracted = stack.m_255036_(Math.min(amount, stack.m_41613_())); if (!simulate) { ItemStack rest = stack.m_255036_(stack.m_41613_() - extracted.m_41613_()); if (slot == 0) input = rest; else output = rest; source.synchronize(); } return extracted; }
		public int getSlotLimit(int slot) { return slot == 0 ? 1 : 64; } public boolean isItemValid(int slot, ItemStack stack) { return valid() && slot == 0; }
	}
}
