package dorvovo.mixin;

import net.minecraft.client.resources.language.ClientLanguage;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Supplies the name and text of the generated per-enchantment research entries when the client
 * language has no entry of its own for them.
 */
@Mixin(value = ClientLanguage.class, remap = false)
public abstract class DynamicResearchLanguageMixin {
    /**
     * Maps a research key to the enchantment it names. For example,
     * "tc.research_name.dorvovo:ENCHANT/minecraft/sharpness" becomes minecraft:sharpness.
     * Returns null for foreign keys, for a path without a slash, or for one that starts with a
     * slash, and also when the id does not parse.
     */
    @Unique
    private static Enchantment enchantment(String key) {
        final String namePrefix = "tc.research_name.dorvovo:ENCHANT/";
        final String textPrefix = "tc.research_text.dorvovo:ENCHANT/";
        String path;
        if (key.startsWith(namePrefix)) path = key.substring(namePrefix.length());
        else if (key.startsWith(textPrefix)) path = key.substring(textPrefix.length());
        else return null;
        // Only the first slash splits namespace from path; any later slashes stay inside the path.
        int slash = path.indexOf('/');
        if (slash < 1) return null;
        ResourceLocation id = ResourceLocation.m_135820_(path.substring(0, slash) + ":" + path.substring(slash + 1));
        return id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
    }

    @Inject(method = {"getOrDefault", "m_118919_"}, at = @At("RETURN"), cancellable = true, remap = false)
    private void omniverse$name(String key, String fallback, CallbackInfoReturnable<String> callback) {
        ClientLanguage self = (ClientLanguage) (Object) this;
        // A real language entry always wins over the generated text.
        if (self.getLanguageData().containsKey(key)) return;
        Enchantment enchantment = enchantment(key);
        if (enchantment == null) return;
        // Name keys show the enchantment's own translated name. Text keys all share one universal
        // description.
        callback.setReturnValue(key.startsWith("tc.research_name.") ?
                self.m_6834_(enchantment.m_44704_()) : self.m_6834_("omniverse.research.universal_enchantment"));
    }

    /**
     * Reports generated keys as present, so callers that check has() before getOrDefault() still
     * reach the override.
     */
    @Inject(method = {"has", "m_6722_"}, at = @At("RETURN"), cancellable = true, remap = false)
    private void omniverse$has(String key, CallbackInfoReturnable<Boolean> callback) {
        if (!callback.getReturnValue() && enchantment(key) != null) callback.setReturnValue(true);
    }
}
