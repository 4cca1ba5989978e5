/*
 * Registers two KnifeItem-based knives through the given item register: one on the thaumium tier
 * and a void variant on the void tier. Every extra behaviour of the void knife (warp, repair in
 * m_6883_, weakening on hit) checks the FARMER feature group on each call. Turning the group off
 * therefore changes its behaviour without re-registering anything.
 */
package dorvovo.compat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;

import tc4revival.content.ThaumiumToolTier;
import tc4revival.content.VoidEquipment;
import tc4revival.content.VoidToolTier;
import tc4revival.content.WarpingGear;

import thaumcraft.api.IRepairable;

import dorvovo.RevivalFeatures;

import vectorwing.farmersdelight.common.item.KnifeItem;

public final class FarmersDelightCompat {
	private FarmersDelightCompat() {}

	/**
	 * Suppliers are registered, so each knife is constructed only when the register creates its
	 * entries. The void knife picks its own tier in its constructor.
	 */
	public static void register(DeferredRegister<Item> items) {
		items.register("thaumium_knife", () -> new ThaumicKnife(ThaumiumToolTier.INSTANCE));
		items.register("void_knife", VoidKnife::new);
	}

	public static class ThaumicKnife extends KnifeItem implements IRepairable {
		public ThaumicKnife(Tier tier) {
			super(tier, 0.5F, -2.0F, new Item.Properties());
		}
	}

	public static final class VoidKnife extends ThaumicKnife implements WarpingGear {
		public VoidKnife() {
			super(VoidToolTier.INSTANCE);
		}

		@Override
		public int warp(ItemStack stack, Player player) {
			// The group is read on every call, so warp falls to 0 as soon as FARMER is disabled.
			return RevivalFeatures.Group.FARMER.enabled() ? 1 : 0;
		}

		@Override
		public void m_6883_(ItemStack stack, Level level, Entity holder, int slot, boolean selected) {
			// Repair needs both the group enabled and level.f_46443_ false; otherwise the tick
			// does nothing.
			if (RevivalFeatures.Group.FARMER.enabled() && !level.f_46443_)
				VoidEquipment.repair(stack, holder);
		}

		@Override
		public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
			// The weakening runs before super, and super's result is returned unchanged, so the
			// group flag adds an effect without altering the hit outcome.
			if (RevivalFeatures.Group.FARMER.enabled())
				VoidEquipment.weaken(target, attacker, 60);
			return super.m_7579_(stack, target, attacker);
		}
	}
}
