/*
 * Adds a fallback to the client lens display. When the RESTORATION group is enabled and the lens
 * result is empty or has a blank name, it shows a translatable sky name chosen by
 * CelestialNotes.target for the local player.
 */
package dorvovo.mixin;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.client.ClientLens;
import tc4revival.network.LensPacket;

import dorvovo.RevivalFeatures;
import dorvovo.expansion.CelestialNotes;

@Mixin(value = ClientLens.class, remap = false)
public abstract class CelestialLensMixin {

	@Inject(method = "display", at = @At("RETURN"), cancellable = true)
	private static void omniverse$skyName(final CallbackInfoReturnable<Optional<LensPacket>> ci) {
		final var player = Minecraft.m_91087_().f_91074_;
		if (player == null || !RevivalFeatures.Group.RESTORATION.enabled()) return;
		// A present result with a non-empty name is kept untouched; only empty results or blank
		// names are replaced.
		if (ci.getReturnValue().filter(packet -> !packet.name().getString().isEmpty()).isPresent()) return;
		final var target = CelestialNotes.target(player);
		// No target from CelestialNotes leaves the original result, empty or blank, in place.
		if (target == null) return;
		// The replacement packet carries a translation key built as dorvovo.sky. plus the target,
		// an empty list and an empty component.
		ci.setReturnValue(Optional.of(new LensPacket(
			player.m_9236_().m_46472_().m_135782_(),
			Component.m_237115_("dorvovo.sky." + target),
			List.of(),
			Component.m_237119_()
		)));
	}
}
