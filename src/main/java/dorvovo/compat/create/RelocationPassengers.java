/*
 * Persists, per player, the contraption and seat they rode when logging out, so the server can put
 * them back on the next login. The riders tag maps a player UUID string to a compound with
 * Vehicle, Seat, Dimension and X/Y/Z. logout writes the entry through remember. update refreshes
 * the stored position of every rider of a vehicle. login teleports the player, reseats them if the
 * vehicle is loaded, and then removes the entry.
 */
package dorvovo.compat.create;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** Durable recovery marker for passengers carried on a relocating contraption. */
public final class RelocationPassengers extends SavedData {
    /**
     * Keys are player UUID strings. Each entry is written by remember and update and removed only
     * by login.
     */
    private final CompoundTag riders = new CompoundTag();

    /**
     * The data is stored under the name dorvovo_relocated_riders and loaded through load when it
     * already exists.
     */
    public static RelocationPassengers get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(RelocationPassengers::load, RelocationPassengers::new,
                "dorvovo_relocated_riders");
    }

    private static RelocationPassengers load(CompoundTag tag) {
        RelocationPassengers data = new RelocationPassengers();
        data.riders.m_128391_(tag.m_128469_("Riders"));
        return data;
    }
    @Override public CompoundTag m_7176_(CompoundTag tag) { tag.m_128365_("Riders", riders.m_6426_()); return tag; }
    /**
     * A second call for the same player replaces the earlier entry. update then fills in the
     * position at once, so the entry is complete before it is marked dirty.
     */
    public void remember(WandContraptionEntity vehicle, UUID player, int seat) {
        CompoundTag tag = new CompoundTag(); tag.m_128362_("Vehicle", vehicle.m_20148_()); tag.m_128405_("Seat", seat);
        riders.m_128365_(player.toString(), tag); update(vehicle); m_77762_();
    }
    /**
     * Scans every stored rider and rewrites only those whose Vehicle UUID matches this vehicle.
     * Other riders' entries are left untouched.
     */
    public void update(WandContraptionEntity vehicle) {
        for (String key : riders.m_128431_()) {
            CompoundTag tag = riders.m_128469_(key);
            if (!tag.m_128403_("Vehicle") || !tag.m_128342_("Vehicle").equals(vehicle.m_20148_())) continue;
            List<BlockPos> seats = vehicle.getContraption().getSeats();
            int seat = tag.m_128451_("Seat");
            // A seat index outside the contraption's current seat list falls back to the vehicle's
            // own position.
            Vec3 position = seat >= 0 && seat < seats.size() ? vehicle.toGlobalVector(seats.get(seat).m_252807_(), 1.0F) : vehicle.m_20182_();
            tag.m_128359_("Dimension", vehicle.m_9236_().m_46472_().m_135782_().toString());
            // Y is raised by half a block above the seat or vehicle point.
            tag.m_128347_("X", position.f_82479_); tag.m_128347_("Y", position.f_82480_ + .5); tag.m_128347_("Z", position.f_82481_);
            m_77762_();
        }
    }

    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        RelocationPassengers data = get(player.f_8924_); CompoundTag tag = data.riders.m_128469_(player.m_20149_());
        if (!tag.m_128403_("Vehicle")) return;
        // A dimension string that fails to parse, or names no loaded level, leaves the entry in
        // place for a later login.
        ResourceLocation dimension = ResourceLocation.m_135820_(tag.m_128461_("Dimension")); if (dimension == null) return;
        ServerLevel level = player.f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dimension));
        if (level == null) return;
        // A player who is already riding something is not moved. Their entry is still removed
        // below.
        if (player.m_20202_() == null) {
            player.m_8999_(level, tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), player.m_146908_(), player.m_146909_());
            if (level.m_8791_(tag.m_128342_("Vehicle")) instanceof WandContraptionEntity vehicle) {
                // Reseating needs the vehicle loaded in that level and the seat index to still
                // exist. Otherwise the player stays at the stored position.
                int seat = tag.m_128451_("Seat"); if (seat >= 0 && seat < vehicle.getContraption().getSeats().size()) vehicle.addSittingPassenger(player, seat);
            }
        }
        data.riders.m_128473_(player.m_20149_()); data.m_77762_();
    }
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_20202_() instanceof WandContraptionEntity vehicle)) return;
        // Only players that the contraption's seat mapping lists are remembered. Other riders of
        // the vehicle store nothing.
        Integer seat = vehicle.getContraption().getSeatMapping().get(player.m_20148_());
        if (seat != null) get(player.f_8924_).remember(vehicle, player.m_20148_(), seat);
    }
}
