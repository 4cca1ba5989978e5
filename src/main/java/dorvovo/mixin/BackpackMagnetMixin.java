/*
 * Adds a step at the head of the magnet upgrade's tick that gathers aspect orbs within the
 * magnet's radius on qualifying ticks. Each orb passes the magnet's own pickup filter, then a
 * player holder gets it first, and any orb that still qualifies goes to BackpackOrbCollection with
 * the upgrade's storage, read through the BackpackWrapperAccess accessor.
 */
package dorvovo.mixin;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.p3pp3rf1y.sophisticatedcore.upgrades.magnet.MagnetUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.magnet.MagnetUpgradeWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.content.AspectOrbEntity;

import dorvovo.compat.backpack.BackpackOrbCollection;

/**
 * Lets an enabled magnet upgrade that picks up experience also collect aspect orbs
 * into its storage, every ten ticks on the server.
 */
@Mixin(value = MagnetUpgradeWrapper.class, remap = false)
public abstract class BackpackMagnetMixin {
	/**
	 * Shadow of the magnet's own pickup filter, so orbs are excluded by the same rule as other
	 * entities; the body here never runs.
	 */
	@Shadow
	private boolean canNotPickup(Entity entity, Entity pickupTarget) {
		throw new AssertionError();
	}

	@Inject(method = "tick", at = @At("HEAD"), remap = false)
	private void omniverse$visOrbs(Entity entity, Level level, BlockPos pos, CallbackInfo ci) {
		MagnetUpgradeWrapper self = (MagnetUpgradeWrapper) (Object) this;
		if (level.f_46443_ || level.m_46467_() % 10L != 0 || !self.isEnabled()
				|| !self.shouldPickupXp())
			return;
		int radius = ((MagnetUpgradeItem) self.getUpgradeStack().m_41720_()).getRadius();
		for (AspectOrbEntity orb : level.m_45976_(AspectOrbEntity.class,
				new AABB(pos).m_82400_(radius))) {
			if (canNotPickup(orb, entity))
				continue;
			// Order matters: the player call runs before the state check below, so that check sees
			// the orb as the player left it.
			if (entity instanceof Player player)
				orb.m_6123_(player);
			if (!orb.m_6084_())
				continue;
			// The cast relies on this wrapper being an UpgradeWrapperBase, where the accessor
			// mixin applies.
			BackpackOrbCollection.collect(((BackpackWrapperAccess) this).omniverse$storage(), orb);
		}
	}
}
