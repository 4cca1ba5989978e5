/*
 * Makes the furnace class named in @Mixin act as an EssentiaSmelter, applied only when that class
 * is present. Its shadowed aspect contents are exposed for reading and extraction, and the export
 * interval depends on its alumentum flag.
 */
package dorvovo.mixin;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

import thaumcraft.api.aspects.EssentiaSmelter;

@Pseudo
@Mixin(targets = "tbmodern.AdvancedFurnace", remap = false)
public abstract class BasesSmelterMixin implements EssentiaSmelter {

	@Shadow
	private AspectAmounts contents;

	@Shadow
	private boolean alumentum;

	@Override
	public AspectAmounts smeltedAspects() {
		return contents.copy();
	}

	@Override
	public int exportInterval() {
		return alumentum ? 20 : 40;
	}

	@Override
	public int extractSmelted(final Aspect aspect, final int amount, final boolean simulate) {
		// Clamps the request to between 0 and the stored amount of that aspect. A null aspect or a
		// negative amount yields 0, and asking 10 with 6 stored extracts 6.
		final int extracted = aspect == null ? 0 : Math.min(Math.max(0, amount), contents.amount(aspect));
		// Simulated calls only report the amount. Real calls remove it and mark the block entity
		// changed.
		if (extracted > 0 && !simulate) {
			contents.remove(aspect, extracted);
			((BlockEntity) (Object) this).m_6596_();
		}
		return extracted;
	}
}
