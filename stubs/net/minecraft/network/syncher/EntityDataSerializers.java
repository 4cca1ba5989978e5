// Stand-in for Minecraft 1.20.1: net.minecraft.network.syncher.EntityDataSerializers, only what dorvovo calls.
package net.minecraft.network.syncher;

import net.minecraft.nbt.CompoundTag;

/**
 * These serializers carry no read, write or copy logic, unlike Minecraft's.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<CompoundTag> f_135042_ = new EntityDataSerializer<>() {};
}
