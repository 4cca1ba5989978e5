// Stand-in for Forge 1.20.1: net.minecraftforge.registries.tags.ITag, only what dorvovo calls.
package net.minecraftforge.registries.tags;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public class ITag<V> implements Iterable<V> {
    private final TagKey<V> key;
    private final List<V> values;
    public ITag(TagKey<V> key, List<V> values) { this.key = key; this.values = List.copyOf(values); }
    public TagKey<V> getKey() { return key; }
    /**
     * True just when non-empty here; Forge also counts a loaded empty tag as bound.
     */
    public boolean isBound() { return !values.isEmpty(); }
    public boolean isEmpty() { return values.isEmpty(); }
    public int size() { return values.size(); }
    public boolean contains(V value) { return values.contains(value); }
    public Stream<V> stream() { return values.stream(); }
    public Iterator<V> iterator() { return values.iterator(); }
}
