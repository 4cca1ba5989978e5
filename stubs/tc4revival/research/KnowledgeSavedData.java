// Stand-in for the Thaumcraft 4 port: tc4revival.research.KnowledgeSavedData, only what dorvovo calls.
package tc4revival.research;

import java.util.*;
import java.util.function.Function;
import java.util.function.IntUnaryOperator;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class KnowledgeSavedData extends SavedData {
    private static final Map<MinecraftServer, KnowledgeSavedData> BY_SERVER = new WeakHashMap<>();
    private final Map<UUID, PlayerKnowledge> players = new HashMap<>();
    public static KnowledgeSavedData get(MinecraftServer server) { return BY_SERVER.computeIfAbsent(server, s -> new KnowledgeSavedData()); }
    public Optional<PlayerKnowledge> snapshot(UUID player) { return Optional.ofNullable(players.get(player)).map(PlayerKnowledge::copy); }
    public <T> T update(UUID player, IntUnaryOperator random, Function<PlayerKnowledge, T> change) { T out = change.apply(players.computeIfAbsent(player, p -> new PlayerKnowledge())); m_77762_(); return out; }
    public CompoundTag m_7176_(CompoundTag tag) { return tag; }
}
