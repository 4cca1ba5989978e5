/*
 * Moves an assembled Create contraption along a stored path, driven by one of three sources: a
 * magnet block that pulls it toward a destination, a fitted route flown like an ejector launch, or
 * a player with a casing wand who steers it relative to their view. Each server tick advances
 * progress along the path and checks every step with clearAt. When a flight ends, a queued magnet
 * is tried first; otherwise the blocks are placed by disassembling. While piloted, positions are
 * recorded and saved as a smoothed flight path into the controller block's data on release. All
 * flight state round-trips through writeAdditional and readAdditional.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.OrientedContraptionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.VisNetwork;

public class ArcaneMobileEntity extends OrientedContraptionEntity {
	private List<Vec3> path = List.of();
	/**
	 * progress runs from 0 to 1 along path; flightTicks is the flight length used only when no
	 * magnet controls the move.
	 */
	private double progress, flightTicks;
	private Vec3 clientTarget;
	private int clientSteps;
	/**
	 * Clamped to 1..256 when turned into a velocity or read back from a tag.
	 */
	private float speed = 16.0F;
	private int easing;
	private boolean place, travelling;
	/**
	 * controller is the magnet pulling now; pending, with pendingSpeed and pendingCasing, is a
	 * magnet queued during a flight and tried when the flight ends.
	 */
	private BlockPos controller, pending, pendingCasing;
	private float pendingSpeed;
	private UUID pilot;
	/**
	 * Offset of the contraption from the pilot's eyes in the pilot's right/up/look frame, captured
	 * by control.
	 */
	private Vec3 viewOffset = Vec3.f_82478_;
	/**
	 * Positions sampled while piloted, kept to at most 1024 entries by the code that adds to it.
	 */
	private final ArrayList<Vec3> recorded = new ArrayList<>();

	public ArcaneMobileEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	/** Create-native contraption assembly; returns null if nothing was assembled or the entity could not be spawned. */
	public static ArcaneMobileEntity assemble(ServerLevel level, BlockPos root, boolean single, BlockPos ignore)
			throws AssemblyException {
		ArcaneMovingStructure contraption = new ArcaneMovingStructure(single, ignore);
		// Returns null when no blocks were gathered.
		if (!contraption.assemble(level, root))
			return null;
		ArcaneMobileEntity entity = new ArcaneMobileEntity(ArcaneCreateContent.MOBILE.get(), level);
		entity.setInitialOrientation(Direction.SOUTH);
		entity.startAtInitialYaw();
		entity.setContraption(contraption);
		// Centred horizontally on the root block; clearAt and finishControl undo the same
		// half-block offset.
		entity.m_6034_(root.m_123341_() + .5, root.m_123342_(), root.m_123343_() + .5);
		// Blocks leave the world before spawning, so a failed spawn must disassemble to put them
		// back.
		contraption.removeBlocksFromWorld(level, BlockPos.f_121853_);
		if (!level.m_7967_(entity)) {
			entity.disassemble();
			return null;
		}
		return entity;
	}

	public boolean travelling() {
		// A piloted contraption also counts as travelling for callers.
		return travelling || pilot != null;
	}

	public BlockPos controller() {
		return controller;
	}

	public float pullSpeed() {
		// Uses the absolute speed of the controlling magnet tile while it exists, otherwise the
		// stored speed.
		return controller != null && m_9236_().m_7702_(controller) instanceof ArcaneMagnet.Tile tile
				? Math.abs(tile.getSpeed()) : speed;
	}

	public boolean canRequestMagnet(BlockPos source, float requestedSpeed) {
		if (pilot != null)
			return false;
		// While piloted every request is refused; a rival magnet wins only by asking strictly
		// faster than the current pull.
		return controller == null || controller.equals(source) || requestedSpeed > pullSpeed();
	}

	public boolean requestMagnet(BlockPos source, Vec3 destination, float requestedSpeed, int requestedEasing,
			boolean breakWhenDone) {
		// Delegates with a zero casing position.
		return requestMagnet(source, destination, requestedSpeed, requestedEasing, breakWhenDone, BlockPos.f_121853_);
	}

	public boolean requestMagnet(BlockPos source, Vec3 destination, float requestedSpeed, int requestedEasing,
			boolean breakWhenDone, BlockPos localCasing) {
		if (!canRequestMagnet(source, requestedSpeed))
			return false;
		// During a flight the current controller keeps control and any other source is queued; an
		// existing queue entry is replaced only by the same source or a faster one, so pending at
		// 8 is replaced by a request at 12 but not by one at 8.
		if (travelling) {
			if (source.equals(controller))
				return true;
			if (pending == null || source.equals(pending) || requestedSpeed > pendingSpeed) {
				pending = source;
				pendingSpeed = requestedSpeed;
				pendingCasing = localCasing.m_7949_();
				return true;
			}
			return false;
		}
		controller = source;
		speed = requestedSpeed;
		easing = requestedEasing;
		place = breakWhenDone;
		// A straight two-point path from the current position.
		path = List.of(m_20182_(), destination);
		progress = 0;
		// A destination within 1e-5 blocks (squared distance 1e-10) counts as reached: the request
		// succeeds but no flight starts.
		travelling = m_20182_().m_82557_(destination) > 1.0e-10;
		return true;
	}

	public void route(List<Vec3> route) {
		path = ArcaneFlightPath.fit(route);
		// flightTicks sets the velocity in tickContraption because controller is cleared below.
		flightTicks = ArcaneFlightPath.ejectorTicks(path);
		progress = 0;
		speed = 32;
		place = true;
		travelling = path.size() > 1;
		controller = null;
	}

	@Override
	public void m_6453_(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
		// Client position updates: a teleport applies at once; otherwise the target and step count
		// are stored for tickContraption to interpolate.
		if (teleport) {
			super.m_6453_(x, y, z, yaw, pitch, steps, true);
			clientSteps = 0;
		} else {
			clientTarget = new Vec3(x, y, z);
			// At least one step, so 1.0 / clientSteps never divides by zero.
			clientSteps = Math.max(1, steps);
		}
	}

	public void control(Player player) {
		pilot = player.m_20148_();
		controller = null;
		travelling = false;
		recorded.clear();
		recorded.add(m_20182_());
		Vec3 look = player.m_20154_();
		Vec3 right = right(player);
		// The cross product of right and look gives the pilot's up axis.
		Vec3 up = right.m_82537_(look).m_82541_();
		Vec3 offset = m_20182_().m_82546_(player.m_146892_());
		// Offset from the player's eyes expressed in the player's right/up/look frame
		viewOffset = new Vec3(offset.m_82526_(right), offset.m_82526_(up), offset.m_82526_(look));
	}

	public void prefixRecording(List<Vec3> prefix) {
		recorded.clear();
		recorded.addAll(prefix);
		// Appends the current position only if the prefix leaves room under the 1024 cap.
		if (recorded.size() < 1024)
			recorded.add(m_20182_());
	}

	private static Vec3 right(Player player) {
		// Horizontal unit vector from the player's yaw; yaw 0 gives (1, 0, 0).
		double yaw = Math.toRadians(player.m_146908_());
		return new Vec3(Math.cos(yaw), 0, Math.sin(yaw));
	}

	@Override
	protected void tickContraption() {
		prevYaw = yaw;
		prevPitch = pitch;
		if (m_9236_().f_46443_ && clientSteps > 0) {
			// Moves 1/clientSteps of the remaining distance and then decrements; with 3 steps it
			// covers 1/3, then 1/2, then all of what remains, arriving on the third tick.
			Vec3 interpolated = m_20182_().m_165921_(clientTarget, 1.0 / clientSteps--);
			setContraptionMotion(interpolated.m_82546_(m_20182_()));
			m_146884_(interpolated);
		}
		tickActors();
		// Everything below runs only on the server.
		if (m_9236_().f_46443_)
			return;
		// Motion is reset every tick and set again by moveSafely only when the contraption moves.
		setContraptionMotion(Vec3.f_82478_);
		if (controller != null && travelling) {
			// A magnet flight stops and places its blocks if the magnet's chunk is unloaded, its
			// tile is gone, or it has stopped turning.
			if (!m_9236_().m_46805_(controller)
					|| !(m_9236_().m_7702_(controller) instanceof ArcaneMagnet.Tile tile)
					|| tile.getSpeed() == 0) {
				travelling = false;
				pending = null;
				disassemble();
				return;
			}
		}
		if (!ArcaneContraptions.enabled() || isStalled()) {
			return;
		}
		if (pilot != null) {
			Player player = m_9236_().m_46003_(pilot);
			// Piloting ends if the player is gone or dead, is not using an item, is not using a
			// casting wand, or the wand's OmniFlyingDepot UUID does not match this entity.
			if (player == null || !player.m_6084_() || !player.m_6117_()
					|| !(player.m_21211_().m_41720_() instanceof CastingWandItem)
					|| !player.m_21211_().m_41782_() || !m_20148_().equals(player.m_21211_().m_41783_().m_128403_("OmniFlyingDepot") ? player.m_21211_().m_41783_().m_128342_("OmniFlyingDepot") : null)) {
				finishControl();
				return;
			}
			Vec3 eye = player.m_146892_(), right = right(player), look = player.m_20154_(),
					up = right.m_82537_(look).m_82541_();
			// Rebuilds the goal from viewOffset in the current view frame, so the contraption
			// keeps its place in the pilot's view.
			Vec3 goal = eye.m_82549_(right.m_82490_(viewOffset.f_82479_)).m_82549_(up.m_82490_(viewOffset.f_82480_))
					.m_82549_(look.m_82490_(viewOffset.f_82481_));
			Vec3 delta = goal.m_82546_(m_20182_());
			// Movement is capped at 1 block per tick.
			if (delta.m_82553_() > 1)
				delta = delta.m_82541_();
			// Records a point only after moving more than 0.2 blocks (squared 0.04) from the last
			// one, and only below 1024 points.
			if (moveSafely(delta) && recorded.size() < 1024
					&& recorded.get(recorded.size() - 1).m_82557_(m_20182_()) > .04)
				recorded.add(m_20182_());
			return;
		}
		if (!travelling)
			return;
		if (controller != null)
			speed = pullSpeed();
		double length = Math.max(.01, ArcaneFlightPath.length(path));
		// Progress per tick: speed clamped to 1..256, divided by 512 and by the path length (at
		// least 1); speed 16 over 4 blocks gives 16/512/4 = 0.0078125, a 128-tick flight.
		double velocity = Math.min(256, Math.max(1, speed)) / 512.0 / Math.max(1, length);
		if (controller == null) {
			// Routed flights drain one aer per tick; with it the flight takes half of flightTicks,
			// without it 1.5 times, with flightTicks floored at 3, so 20 flight ticks give 10
			// ticks powered and 30 unpowered.
			boolean mana = VisNetwork.drain(m_9236_(), m_20183_(), TCAspects.catalog().require("aer"), 1) == 1;
			velocity = 1.0 / (Math.max(3.0, flightTicks) * (mana ? .5 : 1.5));
		}
		double next = Math.min(1, progress + velocity);
		// Easing bends the progress before the path is sampled.
		Vec3 position = ArcaneFlightPath.sample(path, ArcaneFlightPath.ease(next, easing));
		// A blocked step leaves progress unchanged, so the same step is retried next tick.
		if (!moveSafely(position.m_82546_(m_20182_())))
			return;
		progress = next;
		if (progress < 1)
			return;
		travelling = false;
		// On arrival a queued magnet gets the contraption, with the casing position when one was
		// queued; if it declines, the blocks are placed.
		if (pending != null) {
			BlockPos nextController = pending;
			BlockPos nextCasing = pendingCasing;
			pending = null;
			pendingCasing = null;
			pendingSpeed = 0;
			if (m_9236_().m_46805_(nextController)
					&& m_9236_().m_7702_(nextController) instanceof ArcaneMagnet.Tile tile
					&& (nextCasing == null ? tile.attract(this) : tile.attract(this, nextCasing)))
				return;
		}
		// With place false the contraption stays assembled and idle at the destination.
		if (place)
			disassemble();
	}

	private boolean moveSafely(Vec3 delta) {
		// Near-zero moves skip the clearance checks.
		if (delta.m_82556_() < 1.0e-10)
			return true;
		// Samples the move every 1/8 block; a 1-block move checks 8 points, the last being the
		// destination.
		int steps = Math.max(1, (int) Math.ceil(delta.m_82553_() * 8));
		for (int i = 1; i <= steps; i++)
			if (!clearAt(m_20182_().m_82549_(delta.m_82490_(i / (double) steps))))
				return false;
		setContraptionMotion(delta);
		m_146884_(m_20182_().m_82549_(delta));
		return true;
	}

	/** Checks that every block of the contraption would lie inside the build height and in a loaded chunk. */
	public boolean clearAt(Vec3 position) {
		// Undoes the half-block centring to get the block corner that local block offsets are
		// added to.
		Vec3 anchor = position.m_82492_(.5, 0, .5);
		for (StructureTemplate.StructureBlockInfo info : contraption.getBlocks().values()) {
			BlockPos world = BlockPos.m_274446_(Vec3.m_82528_(info.f_74675_()).m_82549_(anchor));
			if (m_9236_().m_151570_(world) || !m_9236_().m_46805_(world))
				return false;
		}
		return true;
	}

	public void finishControl() {
		// Does nothing when not piloted.
		if (pilot == null)
			return;
		Player player = m_9236_().m_46003_(pilot);
		pilot = null;
		// Clears the link tags from both hands so no wand still points at this entity.
		if (player != null) for (InteractionHand hand : InteractionHand.values()) {
			ItemStack item = player.m_21120_(hand);
			if (item.m_41782_()) {
				item.m_41783_().m_128473_("OmniFlyingDepot");
				item.m_41783_().m_128473_("OmniFlyingUse");
			}
		}
		// Adding 0.5 before flooring rounds the anchor to the nearest block.
		BlockPos destination = BlockPos.m_274446_(getAnchorVec().m_82520_(.5, .5, .5));
		Vec3 snapped = Vec3.m_82539_(destination);
		// If the snapped spot fails, piloting ends but the contraption stays assembled where it
		// is.
		if (!clearAt(snapped)) {
			travelling = false;
			return;
		}
		m_146884_(snapped);
		recorded.add(snapped);
		// The block at local origin holds the flight record.
		StructureTemplate.StructureBlockInfo controller = contraption.getBlocks().get(BlockPos.f_121853_);
		if (controller != null && controller.f_74677_() != null) {
			CompoundTag data = controller.f_74677_();
			// Origin is written only once, so later flights keep the first origin.
			if (!data.m_128441_("Origin"))
				data.m_128356_("Origin", contraption.anchor.m_121878_());
			data.m_128356_("Destination", destination.m_121878_());
			data.m_128365_("FlightPath", ArcaneFlightPath.save(ArcaneFlightPath.smooth(recorded)));
		}
		disassemble();
	}

	@Override
	protected void writeAdditional(CompoundTag tag, boolean clientPacket) {
		super.writeAdditional(tag, clientPacket);
		tag.m_128365_("ArcanePath", ArcaneFlightPath.save(path));
		tag.m_128347_("ArcaneProgress", progress);
		tag.m_128347_("ArcaneFlightTicks", flightTicks);
		tag.m_128350_("ArcaneSpeed", speed);
		tag.m_128405_("ArcaneEasing", easing);
		tag.m_128379_("ArcanePlace", place);
		tag.m_128379_("ArcaneTravel", travelling);
		// Optional fields are written only when set; readAdditional reads their absence as null.
		if (controller != null)
			tag.m_128356_("ArcaneController", controller.m_121878_());
		if (pending != null) {
			tag.m_128356_("ArcanePending", pending.m_121878_());
			tag.m_128350_("ArcanePendingSpeed", pendingSpeed);
			if (pendingCasing != null)
				tag.m_128356_("ArcanePendingCasing", pendingCasing.m_121878_());
		}
		// Recording and view offset are saved only while piloted.
		if (pilot != null) {
			tag.m_128362_("ArcanePilot", pilot);
			tag.m_128365_("ArcaneRecording", ArcaneFlightPath.save(recorded));
			tag.m_128365_("ArcaneView", ArcaneFlightPath.save(List.of(viewOffset)));
		}
	}

	@Override
	protected void readAdditional(CompoundTag tag, boolean clientPacket) {
		super.readAdditional(tag, clientPacket);
		path = ArcaneFlightPath.load(tag.m_128437_("ArcanePath", Tag.TAG_COMPOUND));
		// Stored values are clamped on read, matching the ranges used while ticking.
		progress = Math.max(0, Math.min(1, tag.m_128459_("ArcaneProgress")));
		speed = Math.max(1, Math.min(256, tag.m_128457_("ArcaneSpeed")));
		easing = tag.m_128451_("ArcaneEasing");
		place = tag.m_128471_("ArcanePlace");
		// A path with fewer than two points cannot be travelling.
		travelling = tag.m_128471_("ArcaneTravel") && path.size() > 1;
		controller = tag.m_128441_("ArcaneController") ? BlockPos.m_122022_(tag.m_128454_("ArcaneController")) : null;
		pending = tag.m_128441_("ArcanePending") ? BlockPos.m_122022_(tag.m_128454_("ArcanePending")) : null;
		pendingSpeed = tag.m_128457_("ArcanePendingSpeed");
		pendingCasing = tag.m_128441_("ArcanePendingCasing") ? BlockPos.m_122022_(tag.m_128454_("ArcanePendingCasing")) : null;
		// Without a stored value, the flight length is recomputed from the path.
		flightTicks = tag.m_128441_("ArcaneFlightTicks") ? Math.max(3.0, tag.m_128459_("ArcaneFlightTicks"))
				: ArcaneFlightPath.ejectorTicks(path);
		pilot = tag.m_128403_("ArcanePilot") ? tag.m_128342_("ArcanePilot") : null;
		recorded.clear();
		// A missing list loads as empty, leaving recorded and viewOffset empty or zero.
		recorded.addAll(ArcaneFlightPath.load(tag.m_128437_("ArcaneRecording", Tag.TAG_COMPOUND)));
		List<Vec3> view = ArcaneFlightPath.load(tag.m_128437_("ArcaneView", Tag.TAG_COMPOUND));
		viewOffset = view.isEmpty() ? Vec3.f_82478_ : view.get(0);
	}
}
