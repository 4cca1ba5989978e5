/*
 * Registers Create contraption behaviours for the arcane blocks and holds the helpers those
 * behaviours share. setup binds a depot interaction that hands control of an ArcaneMobileEntity to
 * a wand holder, several movement behaviours, a storage-interface variant gated on
 * ArcaneContraptions.enabled(), and a MovingLamp for each non-LIGHT ArcaneLampBlock. The helpers
 * cover the rest: sync publishes changed block-entity data, state swaps a moving block's state and
 * keeps the actor list in step, vector turns a local direction into a world direction, and powered
 * checks for redstone power. Crucible and Levitator are tick behaviours built on these helpers.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.actors.psi.PortableStorageInterfaceMovement;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ActorVisual;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.content.logistics.depot.MountedDepotInteractionBehaviour;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.TCAspects;
import tc4revival.content.ArcaneLampBlock;
import tc4revival.content.CastingWandItem;
import tc4revival.content.CrucibleContents;
import tc4revival.content.FluxSpills;
import tc4revival.content.TCArcane;
import tc4revival.content.TCSounds;

public class ArcaneMovement
{
	/**
	 * The suppliers are read with get() and ForgeRegistries.BLOCKS is walked at call time, so this
	 * needs the blocks already registered; a lamp registered afterwards gets no behaviour.
	 */
	public static void setup() {
		MovingInteractionBehaviour.REGISTRY.register(ArcaneCreateContent.DEPOT.get(), new MountedDepotInteractionBehaviour() {
			@Override
			public boolean handlePlayerInteraction(Player player, InteractionHand activeHand, BlockPos localPos, AbstractContraptionEntity contraptionEntity) {
				// A casting wand on the depot of a mobile structure takes the controls until the
				// wand is released; the wand carries the flag and the structure's UUID meanwhile.
				ItemStack wand = player.m_21120_(activeHand);
				// All three conditions must hold; any other player, item or contraption gets the
				// default depot handling from super.
				if (contraptionEntity instanceof ArcaneMobileEntity mobile && wand.m_41720_() instanceof CastingWandItem
						&& ArcaneContraptions.enabled()) {
					// The tag writes and the control hand-off happen only when this level flag is
					// false, while the item-use call and the true return run either way.
					if (!player.m_9236_().f_46443_) {
						wand.m_41784_().m_128379_("OmniFlyingUse", true);
						wand.m_41784_().m_128362_("OmniFlyingDepot", mobile.m_20148_());
						mobile.control(player);
					}
					player.m_6672_(activeHand);
					return true;
				}
				return super.handlePlayerInteraction(player, activeHand, localPos, contraptionEntity);
			}
		});
		MovementBehaviour.REGISTRY.register(ArcaneCreateContent.CHARGER.get(), new MovingWandCharger());
		MovementBehaviour.REGISTRY.register(TCArcane.ITEM_MIRROR.get(), new MovingMirror());
		// The interface only acts while arcane contraptions are enabled. createVisual returns no
		// visual, so drawing goes through renderInContraption and ArcaneMachineRenderers.
		MovementBehaviour.REGISTRY.register(ArcaneCreateContent.INTERFACE.get(), new PortableStorageInterfaceMovement() {
			@Override
			public boolean isActive(MovementContext context) {
				return ArcaneContraptions.enabled() && super.isActive(context);
			}

			@Override
			public ActorVisual createVisual(VisualizationContext visualizer, VirtualRenderWorld simulationWorld, MovementContext context) {
				return null;
			}

			@OnlyIn(Dist.CLIENT)
			@Override
			public void renderInContraption(MovementContext context, VirtualRenderWorld renderWorld, ContraptionMatrices matrices, MultiBufferSource buffer) {
				ArcaneMachineRenderers.movingPsi(context, renderWorld, matrices, buffer);
			}
		});
		MovementBehaviour.REGISTRY.register(TCArcane.CRUCIBLE.get(), new Crucible());
		MovementBehaviour.REGISTRY.register(TCArcane.LEVITATOR.get(), new Levitator());
		MovementBehaviour.REGISTRY.register(TCArcane.ARCANE_BORE.get(), new MovingBore());

		for (var block : ForgeRegistries.BLOCKS) {
			// Lamps of kind LIGHT are left without a movement behaviour.
			if (block instanceof ArcaneLampBlock lamp && lamp.kind() != ArcaneLampBlock.Kind.LIGHT) {
				MovementBehaviour.REGISTRY.register(block, new MovingLamp());
			}
		}

		MovingArcaneDoor.setup();
	}

	/**
	 * Does nothing when the flag on context.world is set or there is no block-entity data.
	 * Otherwise the same derived value of the data is stored in the contraption's update map under
	 * localPos and sent through CreateArcaneNetwork for the contraption entity.
	 */
	public static void sync(MovementContext context) {
		if (context.world.f_46443_ || context.blockEntityData == null) {
			return;
		}

		((ContraptionAccess) context.contraption).omniverse$updates().put(context.localPos, context.blockEntityData.m_6426_());
		CreateArcaneNetwork.sync(context.contraption.entity, context.localPos, context.blockEntityData.m_6426_());
	}

	/**
	 * The check compares references, so passing the state already held returns at once. Otherwise
	 * the new state and the existing block-entity data go into one StructureBlockInfo. That info
	 * is pushed to the entity and also set as the left side of this context's actor pair, so later
	 * reads of the actor see the new state. The search stops at the first matching pair.
	 */
	public static void state(MovementContext context, BlockState next) {
		if (context.state == next) {
			return;
		}

		context.state = next;
		var info = new StructureTemplate.StructureBlockInfo(context.localPos, next, context.blockEntityData);
		context.contraption.entity.setBlock(context.localPos, info);

		for (var actor : context.contraption.getActors()) {
			if (actor.right == context) {
				actor.setLeft(info);
				return;
			}
		}
	}

	/**
	 * The direction's unit normal is rotated by the contraption's current rotation and normalised.
	 * For example, UP on an upside-down contraption comes out with a y near -1.
	 */
	public static Vec3 vector(MovementContext context, Direction direction) {
		return context.rotation.apply(Vec3.m_82528_(direction.m_122436_())).m_82541_();
	}

	/**
	 * Returns false when the contraption has no entity. Otherwise it tests the world at the
	 * block's current world position, then the six contraption neighbours of local. A neighbour
	 * counts if it is that one block type, or if its state has the boolean property and the
	 * property is true.
	 */
	public static boolean powered(MovementContext context, BlockPos local) {
		if (context.contraption.entity == null) {
			return false;
		}

		// The centre of the local block goes through the entity's transform with partial tick 1
		// and is then floored to a world block position.
		var real = BlockPos.m_274446_(context.contraption.entity.toGlobalVector(local.m_252807_(), 1));
		if (context.world.m_276867_(real)) {
			return true;
		}

		for (var side : Direction.values()) {
			var adjacent = local.m_121945_(side);
			var info = context.contraption.getBlocks().get(adjacent);

			if (info == null) {
				continue;
			}

			if (info.f_74676_().m_60713_(Blocks.f_50330_)) {
				return true;
			}

			if (info.f_74676_().m_61138_(BlockStateProperties.f_61448_) && info.f_74676_().m_61143_(BlockStateProperties.f_61448_)) {
				return true;
			}
		}

		return false;
	}

	private static class Crucible implements MovementBehaviour
	{
		@Override
		public void tick(MovementContext context) {
			if (!ArcaneContraptions.enabled() || !(context.world instanceof ServerLevel server) || context.position == null || context.blockEntityData == null) {
				return;
			}

			// The crucible spills only when its rotated up axis points below horizontal. Upright
			// (y = 1) and on its side (y about 0) both return; upside down (y = -1) spills. The
			// -0.001 margin keeps rounding on a sideways crucible from counting.
			if (vector(context, Direction.UP).f_82480_ >= -1.0E-3) {
				return;
			}

			// A crucible holding no water and no aspects has nothing to spill.
			var contents = new CrucibleContents(TCAspects.catalog());
			contents.load(context.blockEntityData);
			if (contents.water() == 0 && contents.aspects().isEmpty()) {
				return;
			}

			// empty() hands back the pollution and clears the contents. The cleared contents are
			// saved before sync, so sync sends the emptied data, and the pollution goes to
			// FluxSpills at the crucible's world block position.
			var pollution = contents.empty();
			contents.save(context.blockEntityData);
			FluxSpills.empty(server, BlockPos.m_274446_(context.position), pollution);
			sync(context);
			server.m_5594_(null, BlockPos.m_274446_(context.position), TCSounds.BUBBLE.get(), SoundSource.BLOCKS, 0.5f, 1);
		}
	}
	private static class Levitator implements MovementBehaviour {
		@Override
		public void tick(MovementContext context) {
			// A powered levitator gives no lift.
			if (!ArcaneContraptions.enabled() || context.position == null || powered(context, context.localPos)) {
				return;
			}

			var up = vector(context, Direction.UP);
			// Range starts at 10 and grows by 10 for each unpowered levitator stacked directly
			// below inside the contraption. The count stops at the first gap, other block or
			// powered levitator, and is capped at 256. For example, two unpowered levitators below
			// give 30.
			var range = 10;

			var below = context.localPos.m_7495_();
			while (true) {
				var info = context.contraption.getBlocks().get(below);
				if (info == null || !info.f_74676_().m_60713_(TCArcane.LEVITATOR.get()) || powered(context, below)) {
					break;
				}

				range += 10;
				below = below.m_7495_();
			}

			range = Math.min(256, range);
			var start = context.position.m_82549_(up.m_82490_(0.5));
			var end = start.m_82549_(up.m_82490_(range));

			// The beam is walked in one-block steps from just past the block's face. The first
			// step whose position fails either world test cuts the range to that number of steps.
			for (var i = 0; i < range; i++) {
				var pos = BlockPos.m_274446_(start.m_82549_(up.m_82490_(i)));
				if (!context.world.m_46805_(pos) || context.world.m_8055_(pos).m_60804_(context.world, pos)) {
					range = i;
					break;
				}
			}

			end = start.m_82549_(up.m_82490_(range));

			// The search box runs from start to the cut end, grown by 0.9, and leaves out the
			// contraption entity itself.
			for (var entity : context.world.m_45933_(context.contraption.entity, new AABB(start, end).m_82400_(0.9))) {
				if (!(entity instanceof ItemEntity) && !entity.m_6094_() && !(entity instanceof AbstractHorse)) {
					continue;
				}

				var delta = entity.m_20182_().m_82546_(start);
				var height = delta.m_82526_(up);
				// An entity is kept only if its projection on the beam axis lies between -0.2 and
				// range and its squared distance from the axis is at most 0.5, about 0.71 blocks.
				// An entity 0.6 off-axis (0.36) is lifted; one 0.8 off (0.64) is not.
				if (height < -0.2 || height > range || delta.m_82546_(up.m_82490_(height)).m_82556_() > 0.5) {
					continue;
				}

				var motion = entity.m_20184_();
				var lift = motion.m_82526_(up);
				// With this entity flag set, only downward motion is damped, by 10% of it per
				// tick. Otherwise 0.1 is added each tick while speed along the axis is below 0.35.
				// Fall distance is reset either way.
				if (entity.m_6144_()) {
					if (lift < 0) {
						motion = motion.m_82546_(up.m_82490_(lift * 0.1));
					}
				} else if (lift < 0.35) {
					motion = motion.m_82549_(up.m_82490_(0.1));
				}

				entity.m_20256_(motion);
				entity.f_19789_ = 0;
			}
		}
	}
}
