package dorvovo.compat;

import cy.jdkdigital.productivebees.common.item.BeeCage;
import cy.jdkdigital.productivebees.common.item.Gene;
import cy.jdkdigital.productivebees.common.item.HoneyTreat;
import cy.jdkdigital.productivebees.common.recipe.BeeBreedingRecipe;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

import dorvovo.RevivalFeatures;

/** Blocks incubation and breeding of this mod's bee types while the Productive Bees feature group is disabled. */
public final class ProductiveFeatureRules {
	private ProductiveFeatureRules() {}

	/**
	 * Only bee types in the dorvovo namespace are blocked, and only while the group is
	 * disabled. A null type is never blocked.
	 */
	public static boolean disabled(String type) {
		return type != null && type.startsWith("dorvovo:")
				&& !RevivalFeatures.Group.PRODUCTIVE_BEES.enabled();
	}

	/**
	 * Slot 0 holds the caged bee and slot 1 the honey treat; any gene naming one of this mod's
	 * types blocks incubation.
	 */
	public static boolean incubationDisabled(IItemHandler inventory) {
		if (RevivalFeatures.Group.PRODUCTIVE_BEES.enabled())
			return false;
		if (disabled(BeeCage.getBeeType(inventory.getStackInSlot(0))))
			return true;
		for (Tag gene : HoneyTreat.getGenes(inventory.getStackInSlot(1))) {
			// Gene entries that are not compound tags are skipped.
			if (gene instanceof CompoundTag data && disabled(Gene.getAttributeName(ItemStack.m_41712_(data))))
				return true;
		}
		return false;
	}

	public static boolean breedingDisabled(IItemHandler inventory, BeeBreedingRecipe recipe) {
		if (RevivalFeatures.Group.PRODUCTIVE_BEES.enabled())
			return false;
		// Slots 1 and 2 hold the two parent cages.
		if (disabled(BeeCage.getBeeType(inventory.getStackInSlot(1)))
				|| disabled(BeeCage.getBeeType(inventory.getStackInSlot(2))))
			return true;
		// A recipe that is missing, or has no offspring, does not block breeding.
		return recipe != null && recipe.offspring != null && recipe.offspring.get() != null
				&& disabled(recipe.offspring.get().getBeeType().toString());
	}
}
