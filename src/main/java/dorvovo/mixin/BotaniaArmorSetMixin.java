/*
 * Lets a helmet from the dorvovo namespace count toward Botania's manasteel, terrasteel and
 * elementium armor sets. The helmet must be both an IGoggles and an ArmorItem.
 */
package dorvovo.mixin;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.api.IGoggles;

import dorvovo.RevivalFeatures;

@Pseudo
@Mixin(targets = {
	"vazkii.botania.common.item.equipment.armor.manasteel.ManasteelArmorItem",
	"vazkii.botania.common.item.equipment.armor.terrasteel.TerrasteelArmorItem",
	"vazkii.botania.common.item.equipment.armor.elementium.ElementiumArmorItem"
}, remap = false)
public abstract class BotaniaArmorSetMixin {

	// Injected at the head of hasArmorSetItem and only ever forces true. In every other case it
	// returns without deciding, so Botania's own check proceeds.
	@Inject(method = "hasArmorSetItem", at = @At("HEAD"), cancellable = true, remap = false)
	private void omniverse$helmetSet(final Player player, final EquipmentSlot slot, final CallbackInfoReturnable<Boolean> ci) {
		if (!RevivalFeatures.Group.BOTANIA.enabled()) return;
		// Only the head slot is considered, so a goggles helmet never stands in for other pieces.
		if (player == null || slot != EquipmentSlot.HEAD) return;
		final var stack = player.m_6844_(slot);
		final var id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		if (id == null || !id.m_135827_().equals("dorvovo")) return;
		if (!(stack.m_41720_() instanceof IGoggles)) return;
		if (!(stack.m_41720_() instanceof final ArmorItem helmet)) return;
		// Comparing the m_40401_() value of the helmet with that of this armor item ties a goggles
		// helmet to the one set whose value matches, not to all three.
		if (helmet.m_40401_() == ((ArmorItem) (Object) this).m_40401_()) ci.setReturnValue(true);
	}
}
