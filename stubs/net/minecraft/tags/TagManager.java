// Stand-in for Minecraft 1.20.1: net.minecraft.tags.TagManager, only what the start calls.
// Part of the data-pack reload: reads each registry's tag files (data/<namespace>/tags/<folder>/<path>.json, entries
// "id" or {"id": ..., "required": false}) and binds them to the registry's holders; a tag naming a missing required
// entry is not loaded.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.registries.ForgeRegistry;

public class TagManager implements PreparableReloadListener {
    private static final Map<String, String> FOLDERS = Map.of("block", "blocks", "item", "items", "fluid", "fluids", "entity_type", "entity_types", "game_event", "game_events");

    @Override
    public void reload(ResourceManager manager) { for (ForgeRegistry<?> registry : ForgeRegistry.all()) bind(registry.getVanillaRegistry(), manager); }

    private static <T> void bind(Registry<T> registry, ResourceManager manager) {
        ResourceLocation name = registry.m_123023_().m_135782_();
        String dir = "tags/" + (name.m_135827_().equals("minecraft") ? FOLDERS.getOrDefault(name.m_135815_(), name.m_135815_()) : name.m_135827_() + "/" + name.m_135815_());
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        // Each file yields one tag on its own, unlike Minecraft, which merges the same tag across
        // packs and honours a replace flag.
        manager.m_214159_(dir, id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            TagKey<T> tag = TagKey.m_203882_(registry.m_123023_(), new ResourceLocation(file.m_135827_(), path.substring(dir.length() + 1, path.length() - 5)));
            List<Holder<T>> holders = new ArrayList<>();
            try (Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
                for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                    JsonObject object = entry.isJsonObject() ? entry.getAsJsonObject() : null;
                    // Entries naming another tag with a leading # are not resolved here: the #
                    // fails the character check and the exception ends the reload, unlike
                    // Minecraft, which adds that tag's members.
                    ResourceLocation id = new ResourceLocation(object != null ? object.get("id").getAsString() : entry.getAsString());
                    Optional<Holder.Reference<T>> holder = registry.m_203636_(ResourceKey.m_135785_(registry.m_123023_(), id));
                    if (holder.isPresent()) holders.add(holder.get());
                    else if (object == null || !object.has("required") || object.get("required").getAsBoolean()) {
                        System.err.println("tag " + tag.f_203868_() + " not loaded: missing " + id);
                        return;
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            tags.put(tag, holders);
        });
        registry.m_203652_(tags);
    }
}
