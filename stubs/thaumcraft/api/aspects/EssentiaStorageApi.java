// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.aspects.EssentiaStorageApi, only what dorvovo calls.
package thaumcraft.api.aspects;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import tc4revival.aspect.Aspect;

public class EssentiaStorageApi {
    public interface Provider { IEssentiaStorage get(BlockEntity blockEntity, Direction side); }
    public record Transfer(int inserted, int remainder) {}
    private static final Map<ResourceLocation, Provider> PROVIDERS = new LinkedHashMap<>();
    public static void register(ResourceLocation id, Provider provider) { PROVIDERS.put(id, provider); }
    public static Map<ResourceLocation, Provider> providers() { return Collections.unmodifiableMap(PROVIDERS); }
    public static IEssentiaStorage of(BlockEntity be, Direction side) {
        if (be == null) return null;
        if (be instanceof IEssentiaStorage s) return s;
        for (Provider p : PROVIDERS.values()) { IEssentiaStorage s = p.get(be, side); if (s != null) return s; }
        return null;
    }
    public static boolean supports(BlockEntity be, Direction side) { return of(be, side) != null; }
    public static IEssentiaStorage at(ServerLevel level, BlockPos pos, Direction side) { IEssentiaStorage s = of(level.m_7702_(pos), side); return s != null ? s : new IEssentiaStorage() {}; }
    public static IEssentiaStorage atInventory(ServerLevel level, BlockPos pos) { return at(level, pos, null); }
    public static void changed(Object owner) {}
    public static IEssentiaStorage detached(Supplier<BlockEntity> current, Runnable save) {
        return new IEssentiaStorage() {
            IEssentiaStorage s() { return of(current.get(), null); }
            public tc4revival.aspect.AspectAmounts contents() { IEssentiaStorage s = s(); return s == null ? new tc4revival.aspect.AspectAmounts() : s.contents(); }
            public int capacity(Aspect a) { IEssentiaStorage s = s(); return s == null ? 0 : s.capacity(a); }
            public int totalCapacity() { IEssentiaStorage s = s(); return s == null ? 0 : s.totalCapacity(); }
            public int insert(Aspect a, int n, boolean sim) { IEssentiaStorage s = s(); int r = s == null ? 0 : s.insert(a, n, sim); if (r > 0 && !sim) save.run(); return r; }
            public int extract(Aspect a, int n, boolean sim) { IEssentiaStorage s = s(); int r = s == null ? 0 : s.extract(a, n, sim); if (r > 0 && !sim) save.run(); return r; }
        };
    }
    public static Transfer transfer(IEssentiaStorage from, IEssentiaStorage to, Aspect aspect, int amount) {
        if (from == null || to == null || aspect == null || amount <= 0) return new Transfer(0, 0);
        int n = Math.min(from.extract(aspect, amount, true), to.insert(aspect, amount, true));
        if (n <= 0) return new Transfer(0, 0);
        int taken = from.extract(aspect, n, false), put = to.insert(aspect, taken, false);
        return new Transfer(put, taken - put);
    }
}
