// Stand-in for Minecraft 1.20.1: net.minecraft.network.syncher.SynchedEntityData, only what dorvovo calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT = new AtomicInteger();
    private final Entity entity; private final Map<Integer, Object> values = new HashMap<>();
    public SynchedEntityData(Entity entity) { this.entity = entity; }
    /**
     * Ids come from one counter shared by every entity class, unlike Minecraft, which numbers them
     * along each class hierarchy and caps them.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { return serializer.m_135021_(NEXT.getAndIncrement()); }
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { if (values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!"); values.put(key.m_135015_(), value); }
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Unregistered data " + key.m_135015_()); if (!java.util.Objects.equals(values.put(key.m_135015_(), value), value)) entity.m_7350_(key); }
    @SuppressWarnings("unchecked") public <T> T m_135370_(EntityDataAccessor<T> key) { if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Unregistered data " + key.m_135015_()); return (T) values.get(key.m_135015_()); }
}
