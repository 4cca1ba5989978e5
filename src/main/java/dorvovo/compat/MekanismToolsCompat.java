/*
 * Registers a thaumium paxel and a void paxel built on ItemMekanismPaxel. Each takes its stats
 * from a MaterialCreator in the server config dorvovo-tools.toml. MaterialConfig defines both
 * materials on one MaterialConfigBuilder and keeps the built spec, while MaterialDefaults seeds
 * the defaults from the existing thaumium and void tool tiers. A listener on the mod bus calls
 * clearCache whenever a config event concerns this spec, passing whether it is an unload. The void
 * paxel adds warp, repair in m_6883_, and weakening on left click, each gated on the MEKANISM
 * feature group.
 */
package dorvovo.compat;

import mekanism.common.config.BaseMekanismConfig;
import mekanism.tools.common.item.ItemMekanismPaxel;
import mekanism.tools.common.material.MaterialCreator;
import mekanism.tools.common.material.impl.BronzeMaterialDefaults;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.DeferredRegister;

import tc4revival.content.ThaumiumToolTier;
import tc4revival.content.VoidEquipment;
import tc4revival.content.VoidToolTier;
import tc4revival.content.WarpingGear;

import thaumcraft.api.IRepairable;

import dorvovo.RevivalFeatures;

public final class MekanismToolsCompat {
	private MekanismToolsCompat() {}

	public static void register(DeferredRegister<Item> items, IEventBus bus) {
		// One instance is shared by the registered config, the listener and both item suppliers,
		// so the paxels read the same MaterialCreators the file fills.
		MaterialConfig config = new MaterialConfig();
		ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, config.spec,
				"dorvovo-tools.toml");
		bus.addListener((ModConfigEvent event) -> {
			// Events for other configs are ignored by an identity check on the spec.
			if (event.getConfig().getSpec() == config.spec)
				config.clearCache(event instanceof ModConfigEvent.Unloading);
		});
		items.register("thaumium_paxel", () -> new ThaumicPaxel(config.thaumium));
		items.register("void_paxel", () -> new VoidPaxel(config.voidmetal));
	}

	private static final class MaterialConfig extends BaseMekanismConfig {
		final ForgeConfigSpec spec;
		final MaterialCreator thaumium;
		final MaterialCreator voidmetal;

		MaterialConfig() {
			// Both materials share one builder, so they land in one spec. build must come after
			// both MaterialCreators have defined their values.
			ForgeConfigSpec.Builder builder = new MaterialConfigBuilder();
			thaumium = new MaterialCreator(this, builder, new MaterialDefaults("thaumium", ThaumiumToolTier.INSTANCE));
			voidmetal = new MaterialCreator(this, builder, new MaterialDefaults("void", VoidToolTier.INSTANCE));
			spec = builder.build();
		}

		@Override
		public String getFileName() {
			// Matches the file name passed to registerConfig, minus ".toml".
			return "dorvovo-tools";
		}

		@Override
		public ForgeConfigSpec getConfigSpec() {
			return spec;
		}

		@Override
		public ModConfig.Type getConfigType() {
			return ModConfig.Type.SERVER;
		}
	}

	/**
	 * Starts from BronzeMaterialDefaults and overrides the stat getters to return the given tier's
	 * values, so config defaults follow that tier. The name, for example "thaumium", serves as
	 * both registry prefix and comment name, which the builder then translates.
	 */
	private static final class MaterialDefaults extends BronzeMaterialDefaults {
		private final String name;
		private final Tier tier;

		MaterialDefaults(String name, Tier tier) {
			this.name = name;
			this.tier = tier;
		}

		@Override
		public String getRegistryPrefix() {
			return name;
		}

		@Override
		public String getConfigCommentName() {
			return name;
		}

		@Override
		public int m_6609_() {
			return tier.m_6609_();
		}

		@Override
		public float m_6624_() {
			return tier.m_6624_();
		}

		@Override
		public int m_6604_() {
			return tier.m_6604_();
		}

		@Override
		public float m_6631_() {
			return tier.m_6631_();
		}

		@Override
		public int getCommonEnchantability() {
			return tier.m_6601_();
		}

		@Override
		public Ingredient getCommonRepairMaterial() {
			return tier.m_6282_();
		}

		@Override
		public TagKey<Block> getTag() {
			// The mining tag, axe damage 3.0 and paxel attack speed -2.4 are fixed values shared
			// by both materials rather than taken from the tier.
			return BlockTags.f_144284_;
		}

		@Override
		public float getAxeDamage() {
			return 3.0f;
		}

		@Override
		public float getPaxelAtkSpeed() {
			return -2.4f;
		}
	}

	public static class ThaumicPaxel extends ItemMekanismPaxel implements IRepairable {
		public ThaumicPaxel(MaterialCreator material) {
			super(material, new Item.Properties());
		}
	}

	public static final class VoidPaxel extends ThaumicPaxel implements WarpingGear {
		public VoidPaxel(MaterialCreator material) {
			super(material);
		}

		@Override
		public int warp(ItemStack stack, Player player) {
			// Read on every call, so warp drops to 0 once MEKANISM is disabled.
			return RevivalFeatures.Group.MEKANISM.enabled() ? 1 : 0;
		}

		@Override
		public void m_6883_(ItemStack stack, Level level, Entity holder, int slot, boolean selected) {
			// The super tick always runs; repair is added only when the group is on and
			// level.f_46443_ is false.
			super.m_6883_(stack, level, holder, slot, selected);
			if (RevivalFeatures.Group.MEKANISM.enabled() && !level.f_46443_)
				VoidEquipment.repair(stack, holder);
		}

		@Override
		public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) {
			// Weakening happens before super on any left click of an entity, and the returned
			// value comes from super alone.
			if (RevivalFeatures.Group.MEKANISM.enabled())
				VoidEquipment.weaken(target, player, 80);
			return super.onLeftClickEntity(stack, player, target);
		}
	}
}
