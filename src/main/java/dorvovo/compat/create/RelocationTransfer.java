/*
 * Turns a live contraption entity into a WandContraptionEntity copy for a player, with separate
 * paths for trains, airships, and gantry, minecart, bearing, clockwork and linear-actuator
 * contraptions. Every path first runs allowed against each block the contraption covers. It then
 * builds the copy with copyForThrow and adds it with m_7967_, and only after that tears down the
 * source's controller, schedule or train registration. transferRiders moves riders onto the copy
 * while REMOUNTING is set, and savedPassenger restores stored passenger tags. A null result always
 * comes from a check or spawn that failed before any source was torn down.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.AllPackets;
import com.simibubi.create.Create;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.IControlContraption;
import com.simibubi.create.content.contraptions.bearing.ClockworkBearingBlockEntity;
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;
import com.simibubi.create.content.contraptions.elevator.ElevatorColumn;
import com.simibubi.create.content.contraptions.elevator.ElevatorContraption;
import com.simibubi.create.content.contraptions.gantry.GantryContraptionEntity;
import com.simibubi.create.content.contraptions.piston.LinearActuatorBlockEntity;
import com.simibubi.create.content.contraptions.piston.PistonContraption;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.entity.TrainPacket;
import com.simibubi.create.content.trains.schedule.Schedule;
import com.simibubi.create.content.trains.station.GlobalStation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import dorvovo.compat.create.airship.AirshipContent;
import dorvovo.compat.create.airship.AirshipEntity;
import dorvovo.compat.create.airship.AirshipManager;
import dorvovo.compat.create.airship.FlightState;
import dorvovo.mixin.CreateFocusControllerAccess;
import dorvovo.mixin.CreateRelocationBearingAccess;
import dorvovo.mixin.CreateRelocationCarriageAccess;
import dorvovo.mixin.CreateRelocationClockAccess;
import dorvovo.mixin.CreateRelocationEntityAccess;

public final class RelocationTransfer {
    // Set while riders are being moved onto the replacement entity
    private static final ThreadLocal<Boolean> REMOUNTING = ThreadLocal.withInitial(() -> false);

    /**
     * True only inside transferRiders' loop and discard; it is cleared with remove() in a finally
     * block, so an exception cannot leave it set for the thread.
     */
    public static boolean remounting() {
        return REMOUNTING.get();
    }

    /**
     * Returns the spawned copy, or null when the source is not on a ServerLevel, m_213877_ is
     * true, it has no contraption, its kind is not supported or a permission check fails. Trains
     * and airships branch off to their own handlers before any controller logic.
     */
    public static WandContraptionEntity detach(Player player, AbstractContraptionEntity source) {
        if (!(source.m_9236_() instanceof ServerLevel level) || source.m_213877_() || source.getContraption() == null) return null;
        if (source instanceof CarriageContraptionEntity train) return detachTrain(player, train);
        if (source instanceof AirshipEntity ship) return detachAirship(player, ship);
        // Only a ControlledContraptionEntity has a controller; for gantry and minecart
        // contraptions it stays null, so the controller checks below pass for them.
        IControlContraption controller = source instanceof ControlledContraptionEntity controlled ? ((CreateFocusControllerAccess)controlled).omniverse$controller() : null;
        // Anything other than a gantry, a contraption whose m_20202_ is an AbstractMinecart, or
        // one driven by a mechanical bearing, clockwork bearing or linear actuator is refused.
        if (!(source instanceof GantryContraptionEntity || source.m_20202_() instanceof AbstractMinecart || controller instanceof MechanicalBearingBlockEntity || controller instanceof ClockworkBearingBlockEntity || controller instanceof LinearActuatorBlockEntity)) return null;
        // Refuses an entity its controller does not report as attached, so the teardown below only
        // touches the controller driving this source.
        if (controller != null && !controller.isAttachedTo((ControlledContraptionEntity)source)) return null;
        // The controller's own block must also pass the player's block permission.
        if (controller instanceof BlockEntity tile && !allowed(player, tile.m_58899_())) return null;
        if (!allowed(player, source)) return null;

        // The copy is made before any teardown, so every null return up to the m_7967_ call leaves
        // the source untouched.
        WandContraptionEntity next = WandContraptionEntity.copyForThrow(source);
        if (next == null) return null;
        Contraption hardware = null;
        if (controller instanceof LinearActuatorBlockEntity) {
            // Keep only the bare structure that stays behind at the actuator
            CompoundTag tag = source.getContraption().writeNBT(false).m_6426_();
            // With these keys removed, the rebuilt hardware holds no actors, passengers,
            // sub-contraptions, glue, captured multiblocks, interactors, items or fluids.
            for (String key : List.of("Actors", "Passengers", "SubContraptions", "Superglue", "CapturedMultiblocks", "Interactors", "items", "fluids")) tag.m_128473_(key);
            hardware = Contraption.fromNBT(level, tag, false);
            // For a piston only blocks passing pistonHardware survive; any other actuator
            // contraption keeps no blocks at all.
            if (source.getContraption() instanceof PistonContraption) {
                hardware.getBlocks().values().removeIf(info -> !pistonHardware(info));
            } else {
                hardware.getBlocks().clear();
            }
        }
        // If m_7967_ returns false the method gives up here, before anything on the source side
        // has changed.
        if (!level.m_7967_(next)) return null;

        if (controller instanceof MechanicalBearingBlockEntity bearing) {
            ((CreateRelocationBearingAccess)bearing).omniverse$detach(null);
            bearing.disassemble();
            bearing.m_6596_();
        } else if (controller instanceof ClockworkBearingBlockEntity clock) {
            // A clockwork bearing holds an hour and a minute entity; only the slot holding this
            // source is cleared, and running stays true while the other slot is still filled.
            CreateRelocationClockAccess access = (CreateRelocationClockAccess)clock;
            if (access.omniverse$hour() == source) access.omniverse$hour(null);
            if (access.omniverse$minute() == source) access.omniverse$minute(null);
            access.omniverse$running(access.omniverse$hour() != null || access.omniverse$minute() != null);
            clock.m_6596_(); clock.sendData();
        } else if (controller instanceof LinearActuatorBlockEntity linear) {
            // An elevator also deactivates its ElevatorColumn, looked up by global column; a
            // missing column is skipped.
            if (source.getContraption() instanceof ElevatorContraption elevator) {
                ElevatorColumn column = ElevatorColumn.get(level, elevator.getGlobalColumn());
                if (column != null) column.setActive(false);
            }
            // Riders move with discard false because the source is still needed for stop and the
            // hardware swap; it is removed below, and only if m_213877_ is still false.
            transferRiders(source, next, false);
            source.getContraption().stop(level);
            ((CreateRelocationEntityAccess)source).omniverse$replaceWithHardware(hardware);
            linear.disassemble();
            // Both flags are cleared after disassemble so neither survives the teardown.
            linear.assembleNextTick = false; linear.needsContraption = false;
            if (!source.m_213877_()) source.m_146870_();
            linear.m_6596_(); linear.sendData();
            // Returns early because riders were already moved, so the shared transferRiders call
            // below must not run for this path.
            return next;
        }

        transferRiders(source, next);
        return next;
    }

    /**
     * Recursive check: every contraption block, taken at its world position through
     * toGlobalVector, must pass the block-level allowed, and so must every contraption entity
     * among m_20197_, so nested contraptions are checked all the way down. A null source fails,
     * which covers a carriage with no available entity.
     */
    private static boolean allowed(Player player, AbstractContraptionEntity source) {
        return source != null && !source.m_213877_() && source.m_9236_() == player.m_9236_() && source.getContraption() != null
                && source.getContraption().getBlocks().keySet().stream().allMatch(local -> allowed(player, BlockPos.m_274446_(source.toGlobalVector(local.m_252807_(), 1))))
                && source.m_20197_().stream().filter(AbstractContraptionEntity.class::isInstance).map(AbstractContraptionEntity.class::cast).allMatch(child -> allowed(player, child));
    }

    private static void transferRiders(AbstractContraptionEntity source, WandContraptionEntity next) {
        transferRiders(source, next, true);
    }

    private static void transferRiders(AbstractContraptionEntity source, WandContraptionEntity next, boolean discard) {
        // Copied up front so seat lookups do not depend on the source contraption while riders are
        // moved off it.
        HashMap<UUID, Integer> seats = new HashMap<>(source.getContraption().getSeatMapping());
        REMOUNTING.set(true);
        try {
            // Iterates a copy because remounting changes the source's rider list; a rider with a
            // known seat keeps that index on the copy, others are attached through m_7998_ with
            // true.
            for (Entity rider : List.copyOf(source.m_20197_())) {
                Integer seat = seats.get(rider.m_20148_());
                if (seat != null) next.addSittingPassenger(rider, seat);
                else rider.m_7998_(next, true);
                // Removed from every rider's persistent data, whether or not it had a seat.
                rider.getPersistentData().m_128473_("ContraptionDismountLocation");
            }
            // A minecart carrying the source has its motion set to zero.
            if (source.m_20202_() instanceof AbstractMinecart cart) cart.m_20256_(Vec3.f_82478_);
            if (discard) source.m_146870_();
        } finally {
            REMOUNTING.remove();
        }
    }

    /**
     * True for Create's piston extension pole and mechanical piston head; used to pick the blocks
     * left behind at a piston.
     */
    static boolean pistonHardware(StructureTemplate.StructureBlockInfo info) {
        return info.f_74676_().m_60713_(AllBlocks.PISTON_EXTENSION_POLE.get()) || info.f_74676_().m_60713_(AllBlocks.MECHANICAL_PISTON_HEAD.get());
    }

    /**
     * Player entries, under Player or PlayerPassenger, are not spawned: if that UUID is not
     * already riding the copy, it and the seat go to the server's RelocationPassengers. Other
     * entries go to carryPassenger, unwrapped from an Entity subtag when one exists.
     */
    private static void savedPassenger(WandContraptionEntity next, int seat, CompoundTag tag) {
        if (tag.m_128403_("Player") || tag.m_128403_("PlayerPassenger")) {
            UUID id = tag.m_128403_("Player") ? tag.m_128342_("Player") : tag.m_128342_("PlayerPassenger");
            if (next.m_20197_().stream().noneMatch(entity -> entity.m_20148_().equals(id)))
                RelocationPassengers.get(((ServerLevel)next.m_9236_()).m_7654_()).remember(next, id, seat);
            return;
        }
        next.carryPassenger(seat, tag.m_128441_("Entity") ? tag.m_128469_("Entity") : tag);
    }

    /**
     * Returns null without spawning when the airship has no FlightState or fails allowed. A
     * non-empty schedule tag becomes a schedule item on the copy, with savedProgress set to the
     * current scheduleIndex.
     */
    private static WandContraptionEntity detachAirship(Player player, AirshipEntity source) {
        FlightState state = source.state();
        if (state == null || !allowed(player, source)) return null;
        WandContraptionEntity next = WandContraptionEntity.copyForThrow(source);
        if (next == null || !source.m_9236_().m_7967_(next)) return null;
        if (!state.schedule.m_128456_()) {
            Schedule schedule = Schedule.fromTag(state.schedule);
            schedule.savedProgress = state.scheduleIndex;
            ItemStack item = new ItemStack(AirshipContent.SCHEDULE.get());
            item.m_41784_().m_128365_("Schedule", schedule.write());
            next.carryItem(item);
        }
        // Copied before the manager retires the airship, and the entries are read from this copy
        // after riders move, each with its Seat value.
        CompoundTag saved = state.passengers.m_6426_();
        AirshipManager.retireForRelocation(source);
        transferRiders(source, next);
        for (String id : saved.m_128431_()) {
            CompoundTag tag = saved.m_128469_(id);
            savedPassenger(next, tag.m_128451_("Seat"), tag);
        }
        return next;
    }

    /**
     * Converts every carriage of the train at once. Phase one builds a copy per carriage and
     * aborts on any carriage present in several dimensions or failing allowed; phase two spawns
     * them all; only then is the train removed and riders moved. Example: with three carriages, if
     * the third m_7967_ fails, the first two copies are discarded and null is returned.
     */
    private static WandContraptionEntity detachTrain(Player player, CarriageContraptionEntity selected) {
        Carriage carriage = selected.getCarriage();
        if (carriage == null || carriage.train == null) return null;
        Train train = carriage.train;
        // LinkedHashMap keeps train.carriages order, so spawning and rider transfer follow the
        // train's order.
        LinkedHashMap<CarriageContraptionEntity, WandContraptionEntity> replacements = new LinkedHashMap<>();
        for (Carriage part : train.carriages) {
            CarriageContraptionEntity source = part.anyAvailableEntity();
            if (part.presentInMultipleDimensions() || !allowed(player, source)) return null;
            WandContraptionEntity next = WandContraptionEntity.copyForThrow(source);
            if (next == null) return null;
            replacements.put(source, next);
        }
        // The clicked entity must be the one anyAvailableEntity returned for its carriage;
        // otherwise nothing is spawned.
        if (!replacements.containsKey(selected)) return null;
        ArrayList<WandContraptionEntity> spawned = new ArrayList<>();
        for (WandContraptionEntity next : replacements.values()) {
            if (!player.m_9236_().m_7967_(next)) {
                spawned.forEach(Entity::m_146870_);
                return null;
            }
            spawned.add(next);
        }

        // Only a schedule that is not an auto schedule becomes an item, carried by the selected
        // carriage's copy; discardSchedule runs either way.
        if (train.runtime.getSchedule() != null && !train.runtime.isAutoSchedule) {
            Schedule schedule = train.runtime.getSchedule();
            schedule.savedProgress = train.runtime.currentEntry;
            ItemStack stack = new ItemStack(AllItems.SCHEDULE.get());
            stack.m_41784_().m_128365_("Schedule", schedule.write());
            replacements.get(selected).carryItem(stack);
        }
        train.runtime.discardSchedule();
        GlobalStation station = train.getCurrentStation();
        if (station != null) station.cancelReservation(train);
        // The train leaves Create's railways, its station reservation is cancelled first, and a
        // TrainPacket with false goes to every client.
        Create.RAILWAYS.removeTrain(train.id);
        Create.RAILWAYS.markTracksDirty();
        AllPackets.getChannel().send(PacketDistributor.ALL.noArg(), new TrainPacket(train, false));

        for (Map.Entry<CarriageContraptionEntity, WandContraptionEntity> entry : replacements.entrySet()) {
            CarriageContraptionEntity source = entry.getKey();
            WandContraptionEntity next = entry.getValue();
            // Stored passenger tags are copied before transferRiders discards the source.
            HashMap<Integer, CompoundTag> saved = new HashMap<>(((CreateRelocationCarriageAccess)source.getCarriage()).omniverse$passengers());
            transferRiders(source, next);
            saved.forEach((seat, passengerTag) -> savedPassenger(next, seat, passengerTag));
            // Every other carriage's copy is thrown from the player; the selected one is returned
            // to the caller.
            if (source != selected) next.throwFrom(player);
        }
        return replacements.get(selected);
    }

    private static boolean allowed(Player player, BlockPos pos) {
        // A position passes only if m_46805_, m_7966_ and m_36204_, with Direction.UP and the
        // stack from m_21205_, all return true.
        return player.m_9236_().m_46805_(pos) && player.m_9236_().m_7966_(player, pos) && player.m_36204_(pos, Direction.UP, player.m_21205_());
    }

    private RelocationTransfer() {}
}
