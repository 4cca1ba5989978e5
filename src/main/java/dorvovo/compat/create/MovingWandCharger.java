/*
 * Makes a carried wand charger a vis receiver on a Create contraption. On the server, tick keeps
 * one Receiver in temporaryData and registers it with VisNetwork under a key built from the
 * contraption entity and the block's local position. The receiver's consume method charges the
 * wand in the charger's own storage, and charges and repairs the held tool of each deployer on the
 * same contraption. The parent endpoint and a short-lived beam tag are written into
 * blockEntityData and synced; renderInContraption reads them on the client to draw the beam.
 * Disabling the integration or stopping movement unregisters the receiver.
 */
package dorvovo.compat.create;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;
import com.simibubi.create.content.kinetics.deployer.DeployerMovementBehaviour;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.items.ItemStackHandler;

import tc4revival.aspect.Aspect;
import tc4revival.content.VisCharging;
import tc4revival.content.VisNetwork;

import thaumcraft.api.visnet.VisEndpoint;

import dorvovo.mixin.CreateDeployerAccess;

/** Moving wand charger: draws vis for its own wand and for deployer tools on the same contraption. */
public class MovingWandCharger implements MovementBehaviour {
    @Override
    @OnlyIn(Dist.CLIENT)
    public void renderInContraption(MovementContext context, VirtualRenderWorld world,
            ContraptionMatrices matrices, MultiBufferSource buffers) {
        if (context.blockEntityData == null) return;
        Vec3 parent = WandCharger.readParent(context.blockEntityData);
        // Nothing is drawn until a parent has been recorded in the data.
        if (parent == null) return;
        float pt = AnimationTickHolder.getPartialTicks();
        PoseStack pose = matrices.getModelViewProjection();
        pose.m_85836_();
        pose.m_252880_(context.localPos.m_123341_(), context.localPos.m_123342_(),
                context.localPos.m_123343_());
        // The parent's world point is moved into contraption space at the current partial tick and
        // made relative to the block, matching the translation applied above.
        ChargerVisRenderer.beam(context.contraption.entity.toLocalVector(parent, pt)
                        .m_82546_(Vec3.m_82528_(context.localPos)),
                context.state.m_61143_(WandCharger.FACING), context.blockEntityData.m_128469_("VisBeam"),
                pose, buffers, AnimationTickHolder.getRenderTime(context.world));
        pose.m_85849_();
    }

    @Override
    public void tick(MovementContext context) {
        if (context.world.f_46443_ || context.position == null || context.blockEntityData == null) return;
        if (!(context.temporaryData instanceof Receiver))
            context.temporaryData = new Receiver(context);
        Receiver receiver = (Receiver) context.temporaryData;
        // While disabled, the receiver is kept but leaves the network; the next enabled tick
        // registers it again with a fresh key.
        if (!ArcaneContraptions.enabled()) receiver.close();
        else receiver.tick();
    }

    @Override
    public void stopMoving(MovementContext context) {
        if (context.temporaryData instanceof Receiver receiver) receiver.close();
    }

    private static class Receiver implements VisEndpoint {
        final MovementContext context;
        VisEndpoint.Key key;
        /**
         * Repair progress kept across ticks; it is read once at construction and written back
         * under RepairVis at the end of every tick.
         */
        final CompoundTag buffer;

        Receiver(MovementContext context) {
            this.context = context;
            this.buffer = context.blockEntityData.m_128469_("RepairVis");
        }

        @Override
        public Level level() {
            return context.world;
        }

        @Override
        public VisEndpoint.Key key() {
            return key;
        }

        @Override
        public Vec3 point() {
            return context.position;
        }

        @Override
        public boolean valid() {
            return key != null && !context.contraption.disassembled && ArcaneContraptions.enabled()
                    && context.contraption.entity != null && !context.contraption.entity.m_213877_();
        }

        @Override
        public int range() {
            // Fixed range of 8; the charger neither supplies nor forwards vis.
            return 8;
        }

        @Override
        public boolean source() {
            return false;
        }

        @Override
        public boolean relay() {
            return false;
        }

        @Override
        public boolean connectsTo(VisEndpoint other) {
            if (context.contraption.entity == null) return false;
            // Both points are converted into contraption space, so WandCharger.connects sees the
            // offset in the block's own frame regardless of the contraption's rotation.
            Vec3 local = context.contraption.entity.toLocalVector(other.point(), 1)
                    .m_82546_(context.contraption.entity.toLocalVector(point(), 1));
            return WandCharger.connects(context.state, local);
        }

        @Override
        public void parentChanged(VisEndpoint parent) {
            WandCharger.writeParent(context.blockEntityData, parent);
            ArcaneMovement.sync(context);
        }

        @Override
        public void consumed(Aspect aspect, int amount) {
            CompoundTag beam = context.blockEntityData.m_128469_("VisBeam");
            // Throttles beam syncs: consumption at 100 sets Until to 105, calls at 101–104 return
            // early, and at 105 the beam is refreshed with that consumption's aspect colour.
            if (level().m_46467_() < beam.m_128454_("Until")) return;
            beam.m_128356_("Until", level().m_46467_() + 5L);
            beam.m_128405_("Color", aspect.color());
            // The tag is put back explicitly, so the update also lands when VisBeam was not yet
            // stored.
            context.blockEntityData.m_128365_("VisBeam", beam);
            ArcaneMovement.sync(context);
        }

        void close() {
            if (key != null) VisNetwork.unregister(this);
            key = null;
        }

        int consume(Aspect aspect, Integer amount) {
            return VisNetwork.consume(this, aspect, amount);
        }

        void tick() {
            BlockPos pos = BlockPos.m_274446_(context.position);
            // The key's position is the floored world position, so crossing into another block
            // unregisters the old key and registers a new one.
            if (key == null || !key.position().equals(pos)) {
                close();
                key = new VisEndpoint.Key(pos, new ResourceLocation("dorvovo:charger/" + context.contraption.entity.m_20148_() + "/" + Long.toUnsignedString(context.localPos.m_121878_())));
                VisNetwork.register(this);
            } else if (level().m_46467_() % 10 == 0) VisNetwork.register(this);
            if (level().m_46467_() % 10 == 0) {
                // The recorded parent is refreshed on the same 10-step cadence, independent of
                // parentChanged.
                WandCharger.writeParent(context.blockEntityData, VisNetwork.parent(this));
                ArcaneMovement.sync(context);
            }
            MountedItemStorage mounted = context.getItemStorage();
            if (mounted != null && mounted.getSlots() > 0) {
                // The wand is charged on a copy, and the copy is written back with setStackInSlot
                // only when charge reports a change.
                ItemStack wand = mounted.getStackInSlot(0).m_41777_();
                if (VisCharging.charge(wand, this::consume))
                    mounted.setStackInSlot(0, wand);
            } else {
                // Without mounted storage, the wand lives in the serialized Inventory tag; it is
                // loaded into a one-slot handler, charged in place, and saved and synced only on
                // change.
                ItemStackHandler handler = new ItemStackHandler(1);
                handler.deserializeNBT(context.blockEntityData.m_128469_("Inventory"));
                if (VisCharging.charge(handler.getStackInSlot(0), this::consume)) {
                    context.blockEntityData.m_128365_("Inventory", handler.serializeNBT());
                    ArcaneMovement.sync(context);
                }
            }
            // Deployers on the same contraption: charge and repair the tool held by their fake player,
            // then write it back into the deployer's data.
            for (var actor : context.contraption.getActors()) {
                MovementContext target = actor.right;
                if (target == null) continue;
                // Only actors whose block maps to a DeployerMovementBehaviour are served; their
                // fake player comes through the mixin accessor and may be null.
                var behavior = MovementBehaviour.REGISTRY.get(target.state.m_60734_());
                if (!(behavior instanceof DeployerMovementBehaviour)) continue;
                DeployerFakePlayer player = ((CreateDeployerAccess) behavior).omniverse$player(target);
                if (player == null) continue;
                ItemStack stack = player.m_21205_();
                // Repair runs even when charging already changed the stack; |= keeps either
                // result.
                boolean changed = VisCharging.charge(stack, this::consume);
                changed |= VisItemRepair.repair(stack, level(), player, buffer, this::consume);
                if (changed) {
                    // The updated tool is written to every place the deployer keeps it: the
                    // context data, the block entity's HeldItem, and the player's full Inventory
                    // list.
                    target.data.m_128365_("HeldItem", stack.m_41739_(new CompoundTag()));
                    target.blockEntityData.m_128365_("Inventory",
                            player.m_150109_().m_36026_(new ListTag()));
                    target.blockEntityData.m_128365_("HeldItem", stack.m_41739_(new CompoundTag()));
                    ArcaneMovement.sync(target);
                }
            }
            // Stored after all deployers are handled, so repair progress from this tick is kept in
            // the data.
            context.blockEntityData.m_128365_("RepairVis", buffer);
        }
    }
}
