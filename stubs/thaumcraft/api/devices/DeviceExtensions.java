// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.devices.DeviceExtensions, only what dorvovo calls.
package thaumcraft.api.devices;

import java.util.*;
import java.util.function.Function;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public interface DeviceExtensions {
    record Key<T>(String id, Class<T> type) {}
    enum Removal { DESTROYED, REPLACED, UNLOADED, MOVED }
    enum InventoryChange { INSERTED, EXTRACTED, REPLACED, CLEARED }
    interface Component {
        default void extensionAttached() {}
        default void extensionTick() {}
        default CompoundTag extensionSave() { return new CompoundTag(); }
        default void extensionLoad(CompoundTag tag) {}
        default void extensionInvalidate() {}
        default void extensionRevive() {}
        default void extensionRemoved(Removal reason) {}
        default void extensionInventoryChanged(InventoryChange change) {}
        default <T> LazyOptional<T> extensionCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
    }
    record Registration<B, T>(Key<T> key, int priority, Class<B> type, int version, String tag, Function<B, T> factory) {}
    List<Registration<?, ?>> REGISTRATIONS = new ArrayList<>();
    Map<BlockEntity, Map<Key<?>, Object>> ATTACHED = new WeakHashMap<>();
    static <B extends BlockEntity, T extends Component> void register(Key<T> key, int priority, Class<B> type, int version, String tag, Function<B, T> factory) { REGISTRATIONS.add(new Registration<>(key, priority, type, version, tag, factory)); }
    @SuppressWarnings("unchecked")
    static <T> Optional<T> component(BlockEntity entity, Key<T> key) {
        if (entity == null) return Optional.empty();
        Map<Key<?>, Object> map = ATTACHED.computeIfAbsent(entity, e -> new HashMap<>());
        Object have = map.get(key);
        if (have == null) for (Registration<?, ?> r : REGISTRATIONS) if (r.key().equals(key) && r.type().isInstance(entity)) { have = ((Function<Object, Object>) (Function<?, ?>) r.factory()).apply(entity); map.put(key, have); if (have instanceof Component c) c.extensionAttached(); break; }
        return Optional.ofNullable((T) have);
    }
}
