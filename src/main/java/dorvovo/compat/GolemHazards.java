/*
 * At setup, walks every registered block and registers it as a golem path hazard when its class,
 * or any superclass, has one of the listed fully qualified names.
 */
package dorvovo.compat;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.golems.GolemPathHazards;

public final class GolemHazards {
	/**
	 * Names are kept as strings, so the check needs none of these classes present; matching is
	 * exact on Class.getName.
	 */
	private static final Set<String> CONTACT_TYPES = Set.of(
			"slimeknights.tconstruct.fluids.block.BurningLiquidBlock",
			"slimeknights.tconstruct.plugin.jsonthings.block.FlexBurningLiquidBlock",
			"com.mcwfences.kikoz.objects.WiredFence",
			"com.mcwfences.kikoz.objects.StoneWiredFence",
			"twilightforest.block.SliderBlock");

	private GolemHazards() {}

	public static void setup() {
		for (Block block : ForgeRegistries.BLOCKS) {
			// The walk climbs to Object, so subclasses of a listed class match too. The break
			// stops at the first hit, so each block is registered at most once.
			for (Class<?> type = block.getClass(); type != null; type = type.getSuperclass()) {
				if (CONTACT_TYPES.contains(type.getName())) {
					GolemPathHazards.register(block);
					break;
				}
			}
		}
	}
}
