// Stand-in for Forge 1.20.1: net.minecraftforge.network.PacketDistributor, only what dorvovo calls.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>("SERVER");
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>("TRACKING_ENTITY");
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>("TRACKING_ENTITY_AND_SELF");
    private final String name;
    private PacketDistributor(String name) { this.name = name; }
    /**
     * Calls the supplier at once and keeps its value; Forge reads it only when a packet is
     * actually sent to the target.
     */
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(this, input.get()); }
    public PacketTarget noArg() { return new PacketTarget(this, null); }
    public String toString() { return name; }
    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object target;
        PacketTarget(PacketDistributor<?> distributor, Object target) { this.distributor = distributor; this.target = target; }
        public PacketDistributor<?> getDistributor() { return distributor; }
        public Object getTarget() { return target; }
        public NetworkDirection getDirection() { return distributor == SERVER ? NetworkDirection.PLAY_TO_SERVER : NetworkDirection.PLAY_TO_CLIENT; }
    }
}
