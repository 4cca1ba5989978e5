/*
 * When the mob imprisonment tool rebuilds a Pech from a stack with both placeSilent and
 * requirePowered set, the entity's data is passed through m_7380_, given an empty Loot list and
 * fed back through m_7378_. The copied Pech therefore starts with no loot.
 */
package dorvovo.mixin;

import com.buuz135.industrial.item.MobImprisonmentToolItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.PechEntity;

@Mixin(value = MobImprisonmentToolItem.class, remap = false)
public abstract class IndustrialPechMixin {

	@Inject(method = "getEntityFromStack", at = @At("RETURN"), remap = false)
	private void omniverse$emptyCopiedPack(final ItemStack stack, final Level level, final boolean placeSilent, final boolean requirePowered, final CallbackInfoReturnable<Entity> ci) {
		// Other flag combinations and non-Pech entities are returned unchanged.
		if (requirePowered && placeSilent && ci.getReturnValue() instanceof final PechEntity pech) {
			final var data = new CompoundTag();
			pech.m_7380_(data);
			data.m_128365_("Loot", new ListTag());
			pech.m_7378_(data);
		}
	}
}
