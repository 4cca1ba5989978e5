// Stand-in for Create 6 (catnip): net.createmod.catnip.data.WorldAttached, only what dorvovo calls.
package net.createmod.catnip.data;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.world.level.LevelAccessor;

public class WorldAttached<T> {
    private final Map<LevelAccessor, T> attached = new HashMap<>();
    private final Function<LevelAccessor, T> factory;
    public WorldAttached(Function<LevelAccessor, T> factory) { this.factory = factory; }
    public T get(LevelAccessor world) { return attached.computeIfAbsent(world, factory); }
}
