/*
 * Runs a blaze burner that is fuelled by Ignis and Potentia essentia instead of items. The empty
 * item turns into the filled item when it is used on a Blaze. A placed burner's heat level also
 * records whether it holds a blaze: NONE means empty. On the server, the tile pulls one unit of
 * essentia from a neighbour every 5 ticks and stores up to 8 of each aspect. It then burns them:
 * Ignis alone gives 400 kindled ticks, and Ignis with Potentia gives 100 seething ticks. While
 * ArcaneContraptions is disabled, a filled burner stays smouldering and accepts no essentia
 * through addEssentia.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.RevealedAspectContainer;

import thaumcraft.api.aspects.IEssentiaStorage;

public class ArcaneBurner extends BlazeBurnerBlock {
	public ArcaneBurner() {
		// The light lambda returns 15 only at KINDLED or hotter, so empty and smouldering burners
		// give no light.
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(3F).m_60955_().m_60953_(state -> state.m_61143_(HEAT_LEVEL).isAtLeast(HeatLevel.KINDLED) ? 15 : 0));
	}

	@Override
	public BlockEntityType<? extends BlazeBurnerBlockEntity> getBlockEntityType() {
		return ArcaneCreateContent.BURNER_TILE.get();
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new Tile(pos, state);
	}

	public static class BurnerItem extends BlockItem {
		/**
		 * Both item variants place the same block and differ only in the heat level they set.
		 */
		private final boolean filled;

		public BurnerItem(boolean filled) {
			super(ArcaneCreateContent.BURNER.get(), new Item.Properties());
			this.filled = filled;
		}

		@Override
		public void m_6192_(Map<Block, Item> map, Item item) {
			if (filled) {
				super.m_6192_(map, item);
			}
		}

		@Override
		public String m_5524_() {
			return filled ? super.m_5524_() : "item.dorvovo.empty_arcane_blaze_burner";
		}

		@Override
		protected BlockState m_5965_(BlockPlaceContext cxt) {
			// A null state means placement is refused, so it is passed through unchanged.
			BlockState state = super.m_5965_(cxt);
			return state == null ? null : state.m_61124_(BlazeBurnerBlock.HEAT_LEVEL,
					filled ? HeatLevel.SMOULDERING : HeatLevel.NONE);
		}

		@Override
		public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
			// This branch runs only for the empty item. It returns FAIL on both sides, but the
			// capture itself happens only when the level is not client-side.
			if (!filled && target instanceof Blaze && ArcaneContraptions.enabled()) {
				if (!player.m_9236_().f_46443_) {
					ItemStack captured = new ItemStack(ArcaneCreateContent.FILLED_BURNER.get());

					// One empty burner is used up unless this player ability flag is set.
					if (!player.m_150110_().f_35937_) {
						stack.m_41774_(1);
					}

					// If the hand is now empty, the filled burner goes straight into it. Otherwise
					// it goes into the inventory, or is dropped when the inventory has no room.
					if (stack.m_41619_()) {
						player.m_21008_(hand, captured);
					} else if (!player.m_36356_(captured)) {
						player.m_36176_(captured, false);
					}

					target.m_146870_();
					player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11701_, SoundSource.BLOCKS, 1, 1);
				}

				return InteractionResult.FAIL;
			}

			return InteractionResult.PASS;
		}
	}

	public static class Tile extends BlazeBurnerBlockEntity implements IEssentiaStorage, EssentiaTransport, RevealedAspectContainer {
		/**
		 * Stored units of Ignis and Potentia. insert caps each at 8, and read clamps loaded values
		 * to 0..8.
		 */
		private int fire;
		private int power;

		public Tile(BlockPos pos, BlockState state) {
			super(ArcaneCreateContent.BURNER_TILE.get(), pos, state);
		}

		private boolean filled() {
			return m_58900_().m_61143_(HEAT_LEVEL) != HeatLevel.NONE;
		}

		private Aspect fire() {
			return TCAspects.catalog().require("ignis");
		}

		private Aspect power() {
			return TCAspects.catalog().require("potentia");
		}

		/**
		 * Marks the tile dirty and sends its data to clients; call this after any change they must
		 * see.
		 */
		private void changed() {
			m_6596_();
			sendData();
		}

		@Override
		protected boolean tryUpdateFuel(ItemStack stackIn, boolean forceOverflow, boolean simulate) {
			return false;
		}

		@Override
		public boolean isCreativeFuel(ItemStack stack) {
			return false;
		}

		@Override
		public void tick() {
			if (f_58857_ == null) {
				return;
			}

			// Clients run only the base tick, and all fuel logic stays on the server.
			if (f_58857_.f_46443_) {
				super.tick();
				return;
			}

			if (!filled()) {
				return;
			}

			if (!ArcaneContraptions.enabled()) {
				setBlockHeat(HeatLevel.SMOULDERING);
				return;
			}

			// Draws once per 5-tick window, the same period at which suctionType alternates.
			if (f_58857_.m_46467_() % 5 == 0) {
				draw();
			}

			if (remainingBurnTime > 0) {
				remainingBurnTime--;
				m_6596_();
			}

			// Ignis alone kindles the burner; Ignis together with Potentia makes it seethe
			if (activeFuel == FuelType.NORMAL && power > 0 && fire > 0) {
				// A burning NORMAL fuel switches to SPECIAL as soon as Potentia arrives, dropping
				// the rest of its 400 ticks. For example, with fire=3, power=1 and 250 ticks left,
				// the result is fire=2, power=0, SPECIAL for 100 ticks.
				fire--;
				power--;
				activeFuel = FuelType.SPECIAL;
				remainingBurnTime = 100;
				changed();
			} else if (remainingBurnTime == 0) {
				// When the burn ends, a new one starts only if Ignis is present; Potentia alone
				// never burns.
				if (fire > 0) {
					fire--;

					if (power > 0) {
						power--;
						activeFuel = FuelType.SPECIAL;
						remainingBurnTime = 100;
					} else {
						activeFuel = FuelType.NORMAL;
						remainingBurnTime = 400;
					}
				} else {
					activeFuel = FuelType.NONE;
				}

				changed();
			}

			// SPECIAL maps to SEETHING, NORMAL to KINDLED, and no fuel to SMOULDERING, so a filled
			// burner never goes back to NONE.
			setBlockHeat(activeFuel == FuelType.SPECIAL ? HeatLevel.SEETHING : activeFuel == FuelType.NORMAL ? HeatLevel.KINDLED : HeatLevel.SMOULDERING);
		}

		private void draw() {
			Aspect wanted = suctionType(null);

			if (wanted == null) {
				return;
			}

			for (Direction side : Direction.values()) {
				BlockPos pos = f_58858_.m_121945_(side);

				// A side is used only if its neighbour is loaded, can output, and has lower
				// suction than this burner. One unit is taken, and the first success ends the
				// scan.
				if (f_58857_.m_46805_(pos) && f_58857_.m_7702_(pos) instanceof EssentiaTransport source
						&& source.connectable(side.m_122424_())
						&& source.canOutput(side.m_122424_())
						&& source.suction(side.m_122424_()) < suction(side)
						&& source.minimumSuction() <= suction(side)) {
					int taken = source.takeEssentia(wanted, 1, side.m_122424_());

					if (taken > 0) {
						insert(wanted, taken, false);
						return;
					}
				}
			}
		}

		@Override
		public AspectAmounts contents() {
			return new AspectAmounts().add(fire(), fire).add(power(), power);
		}

		@Override
		public AspectAmounts revealedAspects() {
			return contents();
		}

		@Override
		public int totalCapacity() {
			// 16 is the sum of the two per-aspect capacities of 8.
			return filled() ? 16 : 0;
		}

		@Override
		public int capacity(Aspect aspect) {
			return filled() && (aspect.equals(fire()) || aspect.equals(power())) ? 8 : 0;
		}

		@Override
		public int insert(Aspect aspect, int amount, boolean simulate) {
			if (amount < 0) {
				throw new IllegalArgumentException("Negative essentia");
			}

			// Any other aspect counts as 0 stored with 0 capacity, so it is never accepted and the
			// else branch only ever adds Potentia. Example: with fire=6, inserting 5 Ignis accepts
			// min(5, 8-6)=2.
			int stored = aspect.equals(fire()) ? fire : aspect.equals(power()) ? power : 0;
			int accepted = Math.min(amount, Math.max(0, capacity(aspect) - stored));

			if (!simulate && accepted > 0) {
				if (aspect.equals(fire())) {
					fire += accepted;
				} else {
					power += accepted;
				}

				changed();
			}

			return accepted;
		}

		@Override
		public int extract(Aspect aspect, int amount, boolean simulate) {
			if (amount < 0) {
				throw new IllegalArgumentException("Negative essentia");
			}

			// An unknown aspect gives taken=0, so the else branch only ever removes Potentia.
			int taken = Math.min(amount, aspect.equals(fire()) ? fire : aspect.equals(power()) ? power : 0);

			if (!simulate && taken > 0) {
				if (aspect.equals(fire())) {
					fire -= taken;
				} else {
					power -= taken;
				}

				changed();
			}

			return taken;
		}

		@Override
		public boolean connectable(Direction side) {
			return filled();
		}

		@Override
		public boolean canInput(Direction side) {
			return filled();
		}

		@Override
		public boolean canOutput(Direction side) {
			// The burner only consumes essentia: it never outputs, and takeEssentia always returns
			// 0.
			return false;
		}

		@Override
		public Aspect suctionType(Direction side) {
			// A full aspect is never requested. When neither is full, ticks 0-4 ask for Ignis and
			// ticks 5-9 for Potentia, and so on; with no level it asks for Ignis.
			if (fire >= 8 && power >= 8) {
				return null;
			} else if (fire >= 8) {
				return power();
			} else if (power >= 8) {
				return fire();
			}

			// Alternate between the two aspects every 5 ticks
			return f_58857_ != null && (f_58857_.m_46467_() / 5) % 2 != 0 ? power() : fire();
		}

		@Override
		public int suction(Direction side) {
			// Suction of 128 is offered only while enabled, filled, and at least one aspect has
			// room.
			return ArcaneContraptions.enabled() && filled() && (fire < 8 || power < 8) ? 128 : 0;
		}

		@Override
		public int minimumSuction() {
			return 0;
		}

		@Override
		public Aspect essentiaType(Direction side) {
			return null;
		}

		@Override
		public int essentiaAmount(Direction side) {
			// Reports the combined total of both aspects, while essentiaType reports no single
			// type.
			return fire + power;
		}

		@Override
		public int takeEssentia(Aspect aspect, int amount, Direction side) {
			return 0;
		}

		@Override
		public int addEssentia(Aspect aspect, int amount, Direction side) {
			return ArcaneContraptions.enabled() ? insert(aspect, amount, false) : 0;
		}

		@Override
		public void write(CompoundTag compound, boolean clientPacket) {
			super.write(compound, clientPacket);
			// Aspect counts are saved next to the base burner data under their own keys.
			compound.m_128405_("Ignis", fire);
			compound.m_128405_("Potentia", power);
		}

		@Override
		protected void read(CompoundTag compound, boolean clientPacket) {
			// Work on a copy so the stored values can be clamped before the base class reads them
			compound = compound.m_6426_();
			// The base class reads fuelLevel only after it has been clamped to 0..2.
			compound.m_128405_("fuelLevel", Math.max(0, Math.min(2, compound.m_128451_("fuelLevel"))));

			super.read(compound, clientPacket);
			// The creative flag is always cleared after loading.
			isCreative = false;

			fire = Math.max(0, Math.min(8, compound.m_128451_("Ignis")));
			power = Math.max(0, Math.min(8, compound.m_128451_("Potentia")));
			// Caps the loaded burn time at 100 for SPECIAL and 400 otherwise, the most tick ever
			// sets.
			remainingBurnTime = Math.max(0, Math.min(activeFuel == FuelType.SPECIAL ? 100 : 400, remainingBurnTime));
		}
	}
}
