/*
 * Runs AvaritiaRecipes.craftLiteWand after each run of the extreme crafting table's recipe
 * procedure; @Pseudo tolerates that class being absent.
 */
package dorvovo.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.AvaritiaRecipes;

@Pseudo
@Mixin(targets = "net.bullfighter.avaritia.procedures.ExtremeCraftingTableRecipesProcedure", remap = false)
public abstract class AvaritiaLiteCraftMixin {
	/**
	 * A TAIL injection that cannot cancel, so the wand check runs only when execute reaches its
	 * final return, after the built-in recipes.
	 */
	@Inject(method = "execute", at = @At("TAIL"), remap = false)
	private static void omniverse$craftWand(Entity player, CallbackInfo ci) {
		AvaritiaRecipes.craftLiteWand(player);
	}
}
