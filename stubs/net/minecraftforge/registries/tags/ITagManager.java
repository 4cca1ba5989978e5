// Stand-in for Forge 1.20.1: net.minecraftforge.registries.tags.ITagManager, only what dorvovo calls.
package net.minecraftforge.registries.tags;

import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface ITagManager<V> {
    ITag<V> getTag(TagKey<V> name);
    Stream<TagKey<V>> getTagNames();
    TagKey<V> createTagKey(ResourceLocation location);
}
