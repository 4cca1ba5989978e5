/*
 * Two head injections into the storage menu base share one unique helper, so the refresh logic
 * lives in one place and runs both on broadcast and on click.
 */
package dorvovo.mixin;

import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.backpack.ArcaneCraftingContainer;

/**
 * Refreshes every Arcane Crafting upgrade container of the storage menu whenever the menu
 * broadcasts its changes and before each click is handled.
 */
@Mixin(value = StorageContainerMenuBase.class, remap = false)
public abstract class BackpackArcaneRefreshMixin {
	/**
	 * With require = 1, applying the mixin fails unless one of the two listed method names
	 * matches, so a missed target is reported at load rather than the refresh being silently
	 * skipped.
	 */
	@Inject(method = {"broadcastChanges()V", "m_38946_()V"}, at = @At("HEAD"), require = 1)
	private void omniverse$refresh(CallbackInfo ci) {
		omniverse$refreshAll();
	}

	/**
	 * Runs at HEAD so the refresh comes before any handling of the click.
	 */
	@Inject(method = {"clicked(IILnet/minecraft/world/inventory/ClickType;Lnet/minecraft/world/entity/player/Player;)V",
			"m_150399_(IILnet/minecraft/world/inventory/ClickType;Lnet/minecraft/world/entity/player/Player;)V"},
			at = @At("HEAD"), require = 1)
	private void omniverse$beforeClick(CallbackInfo ci) {
		omniverse$refreshAll();
	}

	@Unique
	private void omniverse$refreshAll() {
		((StorageContainerMenuBase<?>) (Object) this).getUpgradeContainers().values()
				.forEach(container -> {
					if (container instanceof ArcaneCraftingContainer arcane)
						arcane.refresh();
				});
	}
}
