// Stand-in for Minecraft 1.20.1: net.minecraft.network.syncher.EntityDataSerializer, only what dorvovo calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); }
}
