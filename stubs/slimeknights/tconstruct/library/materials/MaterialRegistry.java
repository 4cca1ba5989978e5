// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.materials.MaterialRegistry, only what dorvovo and its tests reach.
// Its loader reads data/<namespace>/tinkering/materials/definition/<path>.json as the material <namespace>:<path>; an
// id with no definition is the unknown material, which no tool part can be made of.
package slimeknights.tconstruct.library.materials;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import slimeknights.tconstruct.library.materials.definition.IMaterial;
import slimeknights.tconstruct.library.materials.definition.MaterialId;

public final class MaterialRegistry {
    private static final Map<ResourceLocation, IMaterial> MATERIALS = new HashMap<>();
    public static IMaterial getMaterial(MaterialId id) { return MATERIALS.getOrDefault(id, IMaterial.UNKNOWN); }

    public static final class Loader extends SimpleJsonResourceReloadListener {
        public Loader() { super(new Gson(), "tinkering/materials/definition"); }
        @Override protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
            MATERIALS.clear();
            // Only the craftable flag is read here; the real Tinkers' Construct loader also reads
            // tier, sort order and hidden.
            files.forEach((id, json) -> { boolean craftable = json.getAsJsonObject().has("craftable") && json.getAsJsonObject().get("craftable").getAsBoolean(); MATERIALS.put(id, () -> craftable); });
        }
    }
}
