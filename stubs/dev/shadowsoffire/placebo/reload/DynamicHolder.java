// Stand-in for Placebo (Apotheosis's library): dev.shadowsoffire.placebo.reload.DynamicHolder, only what dorvovo calls.
package dev.shadowsoffire.placebo.reload;

import java.util.NoSuchElementException;
import net.minecraft.resources.ResourceLocation;

public final class DynamicHolder<T> {
    private final ResourceLocation id;
    private final T value;

    public DynamicHolder(ResourceLocation id, T value) {
        this.id = id;
        this.value = value;
    }

    public ResourceLocation getId() { return id; }
    public boolean isBound() { return value != null; }

    public T get() {
        if (value == null) throw new NoSuchElementException("Unbound holder " + id);
        return value;
    }
}
