/*
 * Registers Mystical Agriculture resource crops under the dorvovo mod id from a bundled JSON list,
 * and moves one crop to another tier once registration is done. onRegisterCrops reads the mod,
 * name, tier, color, item and optional fragment fields of each entry. It skips entries whose mod
 * is not loaded and registers an "omniverse_" crop that stays enabled only while the crops feature
 * group allows it. onPostRegisterCrops runs only when Mystical Agradditions is loaded. It moves
 * omniverse_primordial_pearl to that mod's tier when both can be found.
 */
package dorvovo.compat;

import com.blakebr0.mysticalagriculture.api.IMysticalAgriculturePlugin;
import com.blakebr0.mysticalagriculture.api.MysticalAgriculturePlugin;
import com.blakebr0.mysticalagriculture.api.crop.Crop;
import com.blakebr0.mysticalagriculture.api.crop.CropTextures;
import com.blakebr0.mysticalagriculture.api.crop.CropTier;
import com.blakebr0.mysticalagriculture.api.crop.CropType;
import com.blakebr0.mysticalagriculture.api.lib.LazyIngredient;
import com.blakebr0.mysticalagriculture.api.lib.PluginConfig;
import com.blakebr0.mysticalagriculture.api.registry.ICropRegistry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

import dorvovo.RevivalFeatures;

@MysticalAgriculturePlugin
public final class ResourceCropsPlugin implements IMysticalAgriculturePlugin {
    @Override
    public void configure(PluginConfig config) {
        config.setModId("dorvovo");
    }

    @Override
    public void onPostRegisterCrops(ICropRegistry registry) {
        if (!ModList.get().isLoaded("mysticalagradditions")) {
            return;
        }

        // Either lookup may return null, so the tier is changed only when both the crop and the
        // tier are found.
        Crop omniverse = registry.getCropByName("omniverse_primordial_pearl");
        CropTier mysticalAgriculture = registry.getTierById(new ResourceLocation("mysticalagradditions:6"));
        if (omniverse != null && mysticalAgriculture != null) {
            omniverse.setTier(mysticalAgriculture);
        }
    }

    @Override
    public void onRegisterCrops(ICropRegistry registry) {
        // A missing resource fails here with NullPointerException from requireNonNull, and read
        // errors become the IllegalStateException below; try-with-resources closes both the reader
        // and the stream.
        try (var is = Objects.requireNonNull(getClass().getResourceAsStream("/dorvovo/renewables.json"));
                var reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            JsonArray crops = JsonParser.parseReader(reader).getAsJsonArray();
            for (JsonElement element : crops) {
                JsonObject data = element.getAsJsonObject();
                // Entries for mods that are not loaded are skipped before any other field is read,
                // so no crop is built for them.
                if (!ModList.get().isLoaded(data.get("mod").getAsString())) {
                    continue;
                }

                // The JSON name gets a prefix, so a name of copper becomes omniverse_copper with
                // id dorvovo:omniverse_copper. A name that is already registered stops loading
                // instead of replacing the crop.
                String name = "omniverse_" + data.get("name").getAsString();
                if (registry.getCropByName(name) != null) {
                    throw new IllegalStateException("Resource crop name already registered: " + name);
                }

                // Only tiers 2 to 5 are accepted. For example, 3 maps to CropTier.THREE, while 1
                // or 6 throws, and no later entry is registered.
                CropTier tier = switch (data.get("tier").getAsInt()) {
                    case 2 -> CropTier.TWO;
                    case 3 -> CropTier.THREE;
                    case 4 -> CropTier.FOUR;
                    case 5 -> CropTier.FIVE;
                    default -> throw new IllegalArgumentException("Unsupported resource crop tier");
                };

                CropTextures textures = new CropTextures(CropTextures.FLOWER_INGOT_BLANK,
                        CropTextures.ESSENCE_GEM_BLANK);
                Crop crop = new Crop(new ResourceLocation("dorvovo", name), tier,
                        CropType.RESOURCE, textures, data.get("color").getAsInt(),
                        LazyIngredient.item(data.get("item").getAsString())) {
                    // Before the feature config is loaded, the crop follows only the base setting;
                    // after that, the CROPS group must also be enabled.
                    @Override
                    public boolean isEnabled() {
                        return super.isEnabled()
                                && (!RevivalFeatures.CONFIG.loaded() || RevivalFeatures.Group.CROPS.enabled());
                    }
                };
                // Tier 5 crops get a base secondary chance of 0.0.
                if (tier == CropTier.FIVE) {
                    crop.setBaseSecondaryChance(0.0D);
                }
                // Only the presence of the fragment key matters; its value is never read.
                if (data.has("fragment")) {
                    crop.setHasEffect(true);
                }
                registry.register(crop);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read Omniverse crop definitions", e);
        }
    }
}
