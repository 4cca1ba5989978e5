/*
 * Marks Botania bauble items as RunicGear when that class is present; runic support is switched
 * for every stack at once by the BOTANIA feature group.
 */
package dorvovo.mixin;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

import tc4revival.content.RunicGear;

import dorvovo.RevivalFeatures;

@Pseudo
@Mixin(targets = "vazkii.botania.common.item.equipment.bauble.BaubleItem", remap = false)
public abstract class BotaniaRunicMixin implements RunicGear {

	public boolean runicEnabled(final ItemStack stack) {
		return RevivalFeatures.Group.BOTANIA.enabled();
	}
}
