/*
 * Saves an airship's riders into a FlightState's passengers compound and seats them again later.
 * record builds one entry per rider, holding its seat index and either a player's UUID or the
 * whole entity's NBT; snapshot, the logout handler and suspend store these entries under the
 * rider's UUID string. restore walks the stored entries and either reseats online players or
 * respawns non-player riders from their NBT. hasOnlinePassenger reports whether any stored player
 * entry resolves to a listed player for whom m_9232_ is false.
 */
package dorvovo.compat.create.airship;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class AirshipPassengers {
    private AirshipPassengers() {
    }

    /**
     * Returns null for a rider missing from the contraption's seat mapping, so callers skip it;
     * players keep only their UUID because restore finds the live player again, while other
     * entities keep full NBT so restore can rebuild them.
     */
    private static CompoundTag record(AirshipEntity ship, Entity passenger) {
        Integer seat = ship.getContraption().getSeatMapping().get(passenger.m_20148_());
        if (seat == null) {
            return null;
        }

        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Seat", seat);
        if (passenger instanceof ServerPlayer) {
            tag.m_128362_("Player", passenger.m_20148_());
        } else {
            tag.m_128365_("Entity", passenger.serializeNBT());
        }
        return tag;
    }

    // Records every seated passenger into the flight state, keyed by UUID.
    public static void snapshot(AirshipEntity ship, FlightState state) {
        for (Entity passenger : ship.m_20197_()) {
            CompoundTag tag = record(ship, passenger);
            if (tag != null) state.passengers.m_128365_(passenger.m_20149_(), tag);
        }
    }

    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Does nothing unless the leaving player rides an AirshipEntity that has a flight state
        // and a seat for this player.
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_20202_() instanceof AirshipEntity ship)) return;

        FlightState state = ship.state();
        CompoundTag tag = record(ship, player);
        if (state == null || tag == null) return;

        // Keep the seat so the player can be put back on the ship later.
        tag.m_128379_("Offline", true);
        state.passengers.m_128365_(player.m_20149_(), tag);
        FlightData.get(player.f_8924_).m_77762_();
    }

    // Stores all passengers in the flight state and takes them off the ship;
    // restore() seats them again later.
    public static void suspend(AirshipEntity ship, FlightState state) {
        snapshot(ship, state);

        // Set before any rider is removed and not cleared within this method.
        ship.suspendingPassengers = true;
        // Iterates a copy because each rider that leaves changes the ship's passenger list
        // mid-loop.
        for (Entity passenger : List.copyOf(ship.m_20197_())) {
            passenger.m_8127_();
            if (!(passenger instanceof ServerPlayer)) {
                // Non-player passengers live on only as their saved NBT and
                // are recreated by restore().
                passenger.m_146870_();
            }
            // Drop Create's stored dismount location so it is not applied later.
            passenger.getPersistentData().m_128473_("ContraptionDismountLocation");
        }
    }

    public static boolean hasOnlinePassenger(ServerLevel level, FlightState state) {
        for (String uuid : state.passengers.m_128431_()) {
            CompoundTag tag = state.passengers.m_128469_(uuid);
            if (tag.m_128403_("Player")) {
                ServerPlayer player = level.m_7654_().m_6846_().m_11259_(tag.m_128342_("Player"));
                if (player != null && !player.m_9232_()) return true;
            }
        }
        return false;
    }

    public static void restore(AirshipEntity ship, FlightState state) {
        if (!ship.isAddedToWorld() || ship.m_213877_()) return;

        ServerLevel level = (ServerLevel) ship.m_9236_();
        // Copies the key set because entries are removed inside the loop.
        for (String key : List.copyOf(state.passengers.m_128431_())) {
            CompoundTag tag = state.passengers.m_128469_(key);
            // A missing Seat reads as 0, so such an entry is tried on seat 0.
            int seat = tag.m_128451_("Seat");
            // Entries whose seat no longer exists, e.g. seat 5 on a ship with 4 seats, are skipped
            // but kept.
            if (seat < 0 || seat >= ship.getContraption().getSeats().size()) continue;

            UUID uuid;
            try {
                uuid = UUID.fromString(key);
            } catch (IllegalArgumentException ignored) {
                continue;
            }
            // Riders already aboard are left alone, so a second restore call seats nobody twice.
            if (ship.m_20197_().stream().anyMatch(p -> p.m_20148_().equals(uuid))) continue;

            Entity passenger;
            if (tag.m_128403_("Player")) {
                ServerPlayer player = level.m_7654_().m_6846_().m_11259_(uuid);
                // Absent players keep their entry for a later call.
                if (player == null || player.m_9232_()) continue;
                // A player now riding something else gives up the seat, and the entry is deleted.
                if (player.m_20202_() != null && player.m_20202_() != ship) {
                    state.passengers.m_128473_(key);
                    continue;
                }

                // Moves the player to one block above the ship's position, keeping yaw and pitch,
                // before seating.
                player.m_8999_(level, ship.m_20185_(), ship.m_20186_() + 1d, ship.m_20189_(), player.m_146908_(), player.m_146909_());
                player.m_20091_();
                passenger = player;
            } else {
                // If the entity still exists in any loaded level, the record
                // is stale and is dropped instead of spawning a duplicate.
                Entity existing = null;
                for (ServerLevel candidate : level.m_7654_().m_129785_()) {
                    existing = candidate.m_8791_(uuid);
                    if (existing != null) break;
                }
                if (existing != null) {
                    state.passengers.m_128473_(key);
                    continue;
                }

                passenger = EntityType.m_20645_(tag.m_128469_("Entity"), level, p -> {
                    p.m_20219_(ship.m_20182_());
                    return p;
                });
                // If the NBT builds no entity or the level refuses it, the entry stays for another
                // try.
                if (passenger == null || !level.m_8860_(passenger)) continue;
            }

            ship.addSittingPassenger(passenger, seat);
            passenger.m_20091_();
            // The entry stays stored after seating; only the Offline flag that logout set is
            // removed.
            tag.m_128473_("Offline");
        }
    }
}
