/*
 * Presents an airship hull as a Create oriented contraption entity whose flight state is a
 * FlightState looked up by this entity's id from FlightData, available only on a server level.
 * project copies a state's position, yaw and speed onto the entity, its synced TURN and SPEED data
 * and the pose network message; on the client, tickContraption follows queued poses and, until the
 * first pose arrives, interpolates toward plain position updates. Player control flows through
 * startControlling, control and stopControlling into FlightNavigation, and removal stores
 * passengers and the contraption NBT back into the state.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.OrientedContraptionEntity;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.decoration.slidingDoor.DoorControl;

import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

import dorvovo.compat.create.ArcaneCreateContent;
import dorvovo.compat.create.RelocationSessions;

/** Hull presentation only; flight state lives in FlightData. */
public final class AirshipEntity extends OrientedContraptionEntity {
   /**
    * The server writes TURN and SPEED in project, attach and readAdditional; the client reads them
    * only on the fallback path before any pose is received.
    */
   private static final EntityDataAccessor<Float> TURN = SynchedEntityData.m_135353_(AirshipEntity.class, EntityDataSerializers.f_135029_);
   private static final EntityDataAccessor<Float> SPEED = SynchedEntityData.m_135353_(AirshipEntity.class, EntityDataSerializers.f_135029_);
   /**
    * clientTarget and clientSteps hold the latest position update from m_6453_ and the ticks left
    * to reach it.
    */
   private Vec3 clientTarget;
   private int clientSteps;
   private final FlightPoseTimeline poses = new FlightPoseTimeline();
   /**
    * Set only by receivePose and never cleared, so the first pose turns off the fallback path for
    * good.
    */
   private boolean receivedPose;
   private double clientSpeed;
   /**
    * While true, m_20351_ leaves passenger records in the state untouched.
    */
   boolean suspendingPassengers;
   private BlockPos controllingPosition;

   public double displayedSpeed() {
      return this.clientSpeed;
   }

   /**
    * Pitch is zeroed in both current and previous values so the hull renders level; the pose speed
    * is kept for displayedSpeed.
    */
   public void receivePose(FlightPoseTimeline.Pose pose) {
      this.prevPitch = this.pitch = 0F;
      this.receivedPose = true;
      this.clientSpeed = pose.speed();
      this.poses.accept(pose);
   }

   /**
    * The ServerLevel cast is reached only when state() found a state, which happens only on a
    * server level; clearing dock hold and both direction flags keeps no held movement after
    * detaching.
    */
   public void detachForRelocation() {
      FlightState s = state();
      if (s != null) {
         FlightReattachment.detach(FlightData.get(((ServerLevel) m_9236_()).m_7654_()).graph, s,
            "airship.rejoin.detached");
         s.dockHeld = false;
         s.reverse = false;
         s.forward = false;
      }
   }

   /**
    * Copies the entity's current position and yaw into the state and projects it, so the state
    * follows a hull moved during relocation.
    */
   public void relocationPose() {
      FlightState s = state();
      if (s != null) {
         s.position = m_20182_();
         s.yaw = this.yaw;
         project(s);
      }
   }

   /** Turns the held hull through yaw, checking each increment. */
   public boolean turn(float degrees) {
      float before = this.yaw;
      // Splits the turn into steps of at most 3 degrees: 10 degrees gives ceil(3.33) = 4 steps of
      // 2.5; 0 degrees still makes one step.
      int steps = Math.max(1, (int)Math.ceil(Math.abs(degrees) / 3F));
      for (int i = 1; i <= steps; i++) {
         this.yaw = before + degrees * i / steps;
         // Any blocked step restores the starting yaw and returns false without touching the
         // flight state.
         if (!RelocationSessions.clear(this, Vec3.f_82478_)) {
            this.yaw = before;
            return false;
         }
      }
      relocationPose();
      return true;
   }

   public boolean doorsOpen(MovementContext context) {
      FlightState s = state();
      if (s == null) return false;
      FlightGraph graph = FlightData.get(((ServerLevel) m_9236_()).m_7654_()).graph;
      // Doors stay shut unless the ship is docked and no alignment ticks remain; a missing or
      // non-NodeTile block entity at the node means ALL.
      if (!AirshipManager.isDocked(graph, s) || s.alignmentTicks > 0) return false;
      FlightGraph.Node node = graph.node(s.atNode);
      BlockEntity at = m_9236_().m_7702_(node.block());
      DoorControl mode = at instanceof AirshipBlocks.NodeTile tile ? tile.doorControl : DoorControl.ALL;
      if (mode == DoorControl.ALL) return true;
      if (mode == DoorControl.NONE) return false;
      // For side-specific modes the door's facing is rotated by the contraption's rotation into
      // world space and turned back into a Direction before matching.
      Direction facing = context.state.m_61143_(DoorBlock.f_52726_);
      Vec3 direction = context.rotation.apply(Vec3.m_82528_(facing.m_122436_()));
      return mode.matches(Direction.m_122366_(direction.f_82479_, direction.f_82480_, direction.f_82481_));
   }

   public BlockPos controllingPosition() {
      return this.controllingPosition;
   }

   public AirshipEntity(EntityType<?> type, Level level) {
      super(type, level);
      this.f_19811_ = true;
   }

   @Override
   protected void m_8097_() {
      super.m_8097_();
      // Both values must be defined here before attach, project or tickContraption set or read
      // them.
      this.f_19804_.m_135372_(TURN, 0F);
      this.f_19804_.m_135372_(SPEED, 0F);
   }

   public void attach(Contraption structure, FlightState s) {
      m_20084_(s.id);
      setInitialOrientation(s.initialFacing);
      startAtYaw(s.yaw);
      setContraption(structure);
      m_146884_(s.position);
      this.f_19804_.m_135381_(TURN, s.yaw);
   }

   public FlightState state() {
      // Returns null on any non-server level and when FlightData holds no state for this id; every
      // caller here checks for null.
      return m_9236_() instanceof ServerLevel sl ? FlightData.get(sl.m_7654_()).ships.get(m_20148_()) : null;
   }

   /** Projects logical state into Create's transform and motion channel. */
   public void project(FlightState s) {
      // Motion is handed to Create even when zero, so actors see a stopped ship; prevYaw is saved
      // before yaw changes, and the pose message is sent only once the entity is in the world.
      Vec3 motion = s.position.m_82546_(m_20182_());
      setContraptionMotion(motion);
      if (motion.m_82556_() > 0) m_146884_(s.position);
      this.prevYaw = this.yaw;
      this.yaw = s.yaw;
      this.f_19804_.m_135381_(TURN, this.yaw);
      this.f_19804_.m_135381_(SPEED, (float) s.speed);
      if (this.isAddedToWorld()) AirshipNetwork.pose(this, s);
   }

   @Override
   public void m_6453_(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
      // Position updates become a target rather than being applied; yaw and pitch arguments are
      // ignored, and steps of 0 or less become 1 so the division below never hits zero.
      this.clientTarget = new Vec3(x, y, z);
      this.clientSteps = Math.max(1, steps);
   }

   @Override
   protected void tickContraption() {
      if (m_9236_().f_46443_) {
         this.prevYaw = this.yaw;
         FlightPoseTimeline.Pose pose = this.poses.next();
         if (pose != null) {
            Vec3 next = FlightInterpolation.next(m_20182_(), pose.position(), 1, pose.speed());
            this.yaw = pose.yaw();
            setContraptionMotion(next.m_82546_(m_20182_()));
            m_146884_(next);
         } else if (!this.receivedPose && this.clientTarget != null) {
            // The fraction is 1 / clientSteps: at four steps yaw moves a quarter of the way toward
            // TURN, then clientSteps drops to 3, never below 1.
            this.yaw = Mth.m_14189_(1.0F / Math.max(1, this.clientSteps), this.yaw, this.f_19804_.m_135370_(TURN));
            Vec3 next = FlightInterpolation.next(m_20182_(), this.clientTarget, this.clientSteps, this.f_19804_.m_135370_(SPEED));
            this.clientSteps = Math.max(1, this.clientSteps - 1);
            setContraptionMotion(next.m_82546_(m_20182_()));
            m_146884_(next);
         } else setContraptionMotion(Vec3.f_82478_);
      }
      // Actors tick on both sides, after the client position update.
      tickActors();
   }

   @Override
   public boolean startControlling(BlockPos local, Player player) {
      // Taking control on the server switches the ship to manual: automatic and paused are
      // cleared, the message emptied, and the choice node dropped unless selection is locked.
      if (player == null || player.m_5833_() || getContraption() == null || !validControl(local, player)) return false;
      this.controllingPosition = local.m_7949_();
      if (!m_9236_().f_46443_) {
         FlightState s = state();
         if (s == null) return false;
         s.automatic = false;
         s.paused = false;
         s.message = "";
         if (!s.selectionLocked) s.choiceNode = null;
         s.lastInputTick = m_9236_().m_46467_();
      }
      return true;
   }

   private boolean validControl(BlockPos local, Player player) {
      StructureTemplate.StructureBlockInfo info = getContraption().getBlocks().get(local);
      // The block must be the CONTROLS block, and its centre in world space compared with the
      // player's position must give at most 64.
      return info != null && info.f_74676_().m_60713_(AirshipContent.CONTROLS.get())
         && this.toGlobalVector(local.m_252807_(), 1.0F).m_82557_(player.m_20182_()) <= 64;
   }

   @Override
   public boolean handlePlayerInteraction(Player player, BlockPos local, Direction side, InteractionHand hand) {
      StructureTemplate.StructureBlockInfo block = getContraption().getBlocks().get(local);
      // A click on the burner within the same reach goes to AirshipSchedule first; if it declines,
      // Create's default interaction runs.
      if (block != null && block.f_74676_().m_60713_(ArcaneCreateContent.BURNER.get())
         && this.toGlobalVector(local.m_252807_(), 1.0F).m_82557_(player.m_20182_()) <= 64
         && AirshipSchedule.interact(this, player, hand)) return true;
      return super.handlePlayerInteraction(player, local, side, hand);
   }

   /** Applies the controlling player's held keys to the flight state on the server. */
   public boolean control(BlockPos local, Collection<Integer> keys, Player player) {
      if (m_9236_().f_46443_) return true;
      // On the server only the player already controlling, matched by UUID, may steer, and only
      // from a valid controls block.
      if (player.m_5833_() || getControllingPlayer().filter(player.m_20148_()::equals).isEmpty()
         || !validControl(local, player)) return false;
      this.controllingPosition = local.m_7949_();
      FlightState s = state();
      if (s == null) return false;
      FlightNavigation.manualInput(s, keys.contains(0), keys.contains(1), keys.contains(4));
      s.lastInputTick = m_9236_().m_46467_();
      s.leftHeld = keys.contains(2);
      s.rightHeld = keys.contains(3);
      s.downHeld = keys.contains(5);
      // Choice is edge-triggered: holding key 3 across several calls chooses +1 once, releasing
      // resets previousChoice to 0, and switching straight from key 3 to key 2 chooses -1.
      int choice = (keys.contains(3) ? 1 : 0) - (keys.contains(2) ? 1 : 0);
      if (choice != 0 && choice != s.previousChoice)
         FlightNavigation.choose(FlightData.get(((ServerLevel) m_9236_()).m_7654_()).graph, s, choice);
      s.previousChoice = choice;
      return true;
   }

   @Override
   public void stopControlling(BlockPos p) {
      // Cleared before the super call; held input on the state is cleared only if a state exists.
      this.controllingPosition = null;
      super.stopControlling(p);
      FlightState s = state();
      if (s != null) FlightNavigation.clearInput(s);
   }

   public boolean canDisassemble() {
      StructureTransform transform = makeStructureTransform();
      for (StructureTemplate.StructureBlockInfo info : getContraption().getBlocks().values()) {
         BlockPos pos = transform.apply(info.f_74675_());
         // Any target position that fails one of these level tests or already holds a block entity
         // blocks disassembly; a contraption with no blocks returns true.
         if (!m_9236_().m_46805_(pos) || m_9236_().m_151570_(pos) || !m_9236_().m_6857_().m_61937_(pos) || !m_9236_().m_8055_(pos).m_247087_() || m_9236_().m_7702_(pos) != null)
            return false;
      }
      return true;
   }

   @Override
   protected void readAdditional(CompoundTag tag, boolean spawn) {
      super.readAdditional(tag, spawn);
      // TURN is reseeded from the loaded yaw so clients start at the saved heading rather than 0.
      this.f_19804_.m_135381_(TURN, this.yaw);
   }

   @Override
   public void m_142687_(RemovalReason reason) {
      // Only an assembled contraption on the server is saved: passengers are suspended and the
      // contraption NBT is written into the state.
      if (!m_9236_().f_46443_ && getContraption() != null && !getContraption().disassembled) {
         FlightState s = state();
         if (s != null) {
            AirshipPassengers.suspend(this, s);
            s.contraption = getContraption().writeNBT(false);
         }
      }
      super.m_142687_(reason);
   }

   @Override
   protected void m_20351_(Entity passenger) {
      FlightState s = state();
      // A departing passenger's record is dropped unless its Offline flag is set or passengers are
      // being suspended, both of which keep it.
      if (s != null && !this.suspendingPassengers
         && !s.passengers.m_128469_(passenger.m_20149_()).m_128471_("Offline"))
         s.passengers.m_128473_(passenger.m_20149_());
      super.m_20351_(passenger);
   }

   @Override
   public boolean m_6072_() {
      return false;
   }
}
