/*
 * Lets the plant sower handle mana beans when the INDUSTRIAL group is enabled. The constructor
 * hook replaces the input filter so that beans are accepted alongside plantable block items. The
 * work hook takes over a step when the first input stack matching the target's filter slot is a
 * mana bean. It places a mana pod after a permission check, fires Forge's place event for a fake
 * player, copies the bean's first stored aspect into the pod, and spends one bean and the
 * operation's power.
 */
package dorvovo.mixin;

import com.buuz135.industrial.IndustrialForegoing;
import com.buuz135.industrial.block.agriculturehusbandry.tile.PlantSowerTile;
import com.buuz135.industrial.block.tile.IndustrialWorkingTile;
import com.hrznstudio.titanium.component.bundle.LockableInventoryBundle;
import com.hrznstudio.titanium.filter.ItemStackFilter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.ManaPodBlockEntity;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

import dorvovo.RevivalFeatures;

@Mixin(value = PlantSowerTile.class, remap = false)
public abstract class IndustrialSowerMixin {

	@Shadow
	private LockableInventoryBundle<PlantSowerTile> input;

	@Shadow
	private ItemStackFilter filter;

	@Shadow
	private int powerPerOperation;

	@Shadow
	protected abstract int getFilteredSlot(BlockPos pos);

	@Inject(method = "<init>", at = @At("TAIL"), remap = false)
	private void omniverse$acceptBeans(final BlockPos pos, final BlockState state, final CallbackInfo ci) {
		// The filter reads the feature group on every check, so toggling INDUSTRIAL takes effect
		// on existing sowers, and beans are refused while it is off.
		this.input.getInventory().setInputFilter((stack, slot) -> {
			if (RevivalFeatures.Group.INDUSTRIAL.enabled() && stack.m_150930_(TCItems.MANA_BEAN.get())) return true;
			final var item = stack.m_41720_();
			return item instanceof final BlockItem block && block.m_40614_() instanceof IPlantable;
		});
	}

	@Inject(method = "work", at = @At("HEAD"), cancellable = true, remap = false)
	private void omniverse$plantBean(final CallbackInfoReturnable<IndustrialWorkingTile.WorkAction> ci) {
		if (!RevivalFeatures.Group.INDUSTRIAL.enabled()) return;
		final var self = (PlantSowerTile) (Object) this;
		final var pointed = self.getPointedBlockPos();
		if (!(self.m_58904_() instanceof final ServerLevel level) || !self.isLoaded(pointed) || !level.m_46859_(pointed) || !self.hasEnergy(powerPerOperation)) return;
		// getFilteredSlot picks the filter slot tied to the pointed position, and an empty filter
		// there lets any input stack match.
		final var filterStack = this.filter.getFilterSlots()[this.getFilteredSlot(pointed)].getFilter();
		var placeStack = ItemStack.f_41583_;
		for (int i = 0; i < this.input.getInventory().getSlots(); ++i) {
			final var stack = this.input.getInventory().getStackInSlot(i);
			if (!stack.m_41619_() && (filterStack.m_41619_() || ItemStack.m_41656_(stack, filterStack))) {
				placeStack = stack;
				break;
			}
		}
		// Non-bean stacks, including an empty result, return here so that the sower's own planting
		// logic handles them.
		if (!placeStack.m_150930_(TCItems.MANA_BEAN.get())) return;
		final var state = TCArcane.MANA_POD.get().m_49966_();
		// The pod's default state is tested with m_60710_ at the target before asking for
		// permission or placing anything.
		if (!state.m_60710_(level, pointed)) return;
		final var fakePlayer = IndustrialForegoing.getFakePlayer(level);
		if (!level.m_7966_(fakePlayer, pointed)) return;
		// The snapshot is taken before placement so that a cancelled place event can restore the
		// previous block.
		final var snapshot = BlockSnapshot.create(level.m_46472_(), level, pointed);
		if (!level.m_7731_(pointed, state, 3)) return;
		// If the event is cancelled, the placement is undone and no bean or power is spent. The
		// original work method then runs this tick.
		if (ForgeEventFactory.onBlockPlace(fakePlayer, snapshot, Direction.DOWN)) {
			snapshot.restore(true, false);
			return;
		}
		final var aspects = TCItems.MANA_BEAN.get().storedAspects(placeStack);
		// Only the first stored aspect is copied, and a bean with none leaves the pod's aspect
		// untouched.
		if (!aspects.isEmpty() && level.m_7702_(pointed) instanceof final ManaPodBlockEntity pod) pod.setAspect(aspects.aspects().get(0));
		placeStack.m_41774_(1);
		self.increasePointer();
		ci.setReturnValue(self.new WorkAction(0.2F, powerPerOperation));
	}
}
