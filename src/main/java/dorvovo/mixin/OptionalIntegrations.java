/*
 * Decides at load time which optional mixins are applied, based on the mods Forge is loading.
 * Every rule matches on the simple mixin class name. Exact name suffixes are tested before broad
 * prefixes because the first match returns. For two Endless and Avaritia cases, the target class
 * file is read out of the mod's jar so that its fields or method signatures pick the mixin that
 * fits the installed build. Any name with no matching rule falls back to the MODS table and is
 * applied when it has no entry there.
 */
package dorvovo.mixin;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class OptionalIntegrations implements IMixinConfigPlugin {
    /**
     * Maps a simple mixin class name to the mod id it needs. It is only consulted for names that
     * none of the explicit checks in shouldApplyMixin handle first.
     */
    private static final Map<String, String> MODS = Map.of(
            "BotaniaRunicMixin", "botania",
            "BotaniaArmorSetMixin", "botania",
            "ApotheosisAllStatsMixin", "apotheosis",
            "CreateBehaviourMixin", "create",
            "CreateVoidDurabilityMixin", "create");

    @Override
    public void onLoad(String packageName) {
    }

    @Override
    public String getRefMapperConfig() {
        // Null keeps the refmap named in the mixin config.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // The simple name is the text after the last dot, so "dorvovo.mixin.TinkersX" gives
        // "TinkersX". A name with no dot has lastIndexOf of -1, and substring(0) returns the whole
        // name.
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Tinkers"))
            return FMLLoader.getLoadingModList().getModFileById("tconstruct") != null;
        // This name starts with "Tconstruct", not "Tinkers", so the prefix rule above does not
        // catch it.
        if (mixinClassName.endsWith("TconstructPotionBucketMixin"))
            return FMLLoader.getLoadingModList().getModFileById("tconstruct") != null;
        if (mixinClassName.endsWith("TconstructEntityJeiMixin"))
            return FMLLoader.getLoadingModList().getModFileById("tconstruct") != null &&
                    FMLLoader.getLoadingModList().getModFileById("jei") != null;
        // The bow sound mixin is only applied on a dedicated server, only when endless is loaded,
        // and only when its target class declares both sound methods with the expected signature.
        if (mixinClassName.endsWith("EndlessServerBowSoundMixin")) {
            if (FMLLoader.getDist() != Dist.DEDICATED_SERVER)
                return false;
            var mod = FMLLoader.getLoadingModList().getModFileById("endless");
            if (mod == null)
                return false;
            // The dotted class name becomes a jar path, for example "a.b.Bow" becomes
            // "a/b/Bow.class". A mod jar without that class leaves the mixin off.
            var path = mod.getFile().findResource(targetClassName.replace('.', '/') + ".class");
            if (!Files.exists(path))
                return false;
            try (var in = Files.newInputStream(path)) {
                var node = new ClassNode();
                // SKIP_CODE skips method bodies, because only names and descriptors are compared.
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                // Both playChargeSound and stopChargeSound must exist, each taking a Player and
                // returning void. If either is missing or has another descriptor, the mixin is not
                // applied.
                return List.of("playChargeSound", "stopChargeSound").stream().allMatch(name ->
                        node.methods.stream().anyMatch(method ->
                                method.name.equals(name)
                                        && method.desc.equals("(Lnet/minecraft/world/entity/player/Player;)V")));
            } catch (IOException error) {
                // A read failure stops loading with an exception instead of quietly leaving the
                // mixin out.
                throw new IllegalStateException("Cannot inspect Endless bow side compatibility", error);
            }
        }

        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Maid"))
            return FMLLoader.getLoadingModList().getModFileById("touhou_little_maid") != null;
        // This needs either create or thaumic_tinkerer. It must come before the "Create" prefix
        // rule, which would require create alone.
        if (mixinClassName.endsWith("CreateVoidDurabilityMixin"))
            return FMLLoader.getLoadingModList().getModFileById("create") != null ||
                    FMLLoader.getLoadingModList().getModFileById("thaumic_tinkerer") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Ponder"))
            return FMLLoader.getLoadingModList().getModFileById("create") != null &&
                    FMLLoader.getLoadingModList().getModFileById("ponder") != null;
        if (mixinClassName.endsWith("QuarkAncientForestColorsMixin"))
            return FMLLoader.getLoadingModList().getModFileById("quark") != null;
        if (mixinClassName.endsWith("FocusSpeedHintMixin"))
            return FMLLoader.getLoadingModList().getModFileById("create") != null;
        if (mixinClassName.endsWith("JeiFiniteFluidMixin"))
            return FMLLoader.getLoadingModList().getModFileById("jei") != null;
        if (mixinClassName.endsWith("GregTechAspectTooltipMixin"))
            return FMLLoader.getLoadingModList().getModFileById("gtceu") != null &&
                    FMLLoader.getLoadingModList().getModFileById("jei") != null;
        if (mixinClassName.endsWith("CreateIc2RecipesMixin"))
            return FMLLoader.getLoadingModList().getModFileById("create") != null &&
                    FMLLoader.getLoadingModList().getModFileById("ic2") != null;
        if (mixinClassName.endsWith("Ic2FluidContainersMixin"))
            return FMLLoader.getLoadingModList().getModFileById("ic2") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("GregTech"))
            return FMLLoader.getLoadingModList().getModFileById("gtceu") != null;
        // These two Cei mixins need only create. The general "Cei" rule below also requires
        // create_enchantment_industry.
        if (mixinClassName.endsWith("CeiAuraFillingMixin") || mixinClassName.endsWith("CeiAuraSpoutMixin"))
            return FMLLoader.getLoadingModList().getModFileById("create") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Cei"))
            return FMLLoader.getLoadingModList().getModFileById("create") != null &&
                    FMLLoader.getLoadingModList().getModFileById("create_enchantment_industry") != null;
        // This suffix must be tested before the "Create" prefix rule, because it also needs jei.
        if (mixinClassName.endsWith("CreateAssemblyTooltipMixin"))
            return FMLLoader.getLoadingModList().getModFileById("create") != null &&
                    FMLLoader.getLoadingModList().getModFileById("jei") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Create"))
            return FMLLoader.getLoadingModList().getModFileById("create") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Apotheosis"))
            return FMLLoader.getLoadingModList().getModFileById("apotheosis") != null;
        // This is always applied. It must come before the "Atm" prefix rule, which would make it
        // depend on allthemodium.
        if (mixinClassName.endsWith("AtmRecipeReloadMixin"))
            return true;
        if (mixinClassName.endsWith("TinkersFeatureSlotsMixin"))
            return FMLLoader.getLoadingModList().getModFileById("tconstruct") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Productive"))
            return FMLLoader.getLoadingModList().getModFileById("productivebees") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Mystical"))
            return FMLLoader.getLoadingModList().getModFileById("mysticalagriculture") != null;
        if (mixinClassName.endsWith("AttributeDisplayMixin"))
            return FMLLoader.getLoadingModList().getModFileById("attributeslib") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Forestry"))
            return FMLLoader.getLoadingModList().getModFileById("forestry") != null &&
                    FMLLoader.getLoadingModList().getModFileById("mobees") != null;
        // This suffix must precede the "Machinery" prefix rule, because it also needs jei.
        if (mixinClassName.endsWith("MachineryJeiTextMixin"))
            return FMLLoader.getLoadingModList().getModFileById("modular_machinery_reborn") != null &&
                    FMLLoader.getLoadingModList().getModFileById("jei") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Machinery"))
            return FMLLoader.getLoadingModList().getModFileById("modular_machinery_reborn") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Backpack"))
            return FMLLoader.getLoadingModList().getModFileById("sophisticatedbackpacks") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Atm"))
            return FMLLoader.getLoadingModList().getModFileById("allthemodium") != null;
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Industrial"))
            return FMLLoader.getLoadingModList().getModFileById("industrialforegoing") != null;
        // Pick the catalyst mixin by whether the packaged target class declares an originalInputs field.
        if (mixinClassName.endsWith("AvaritiaCatalystMixin") ||
                mixinClassName.endsWith("AvaritiaLegacyCatalystMixin")) {
            // Both catalyst mixins need avaritia and the target class inside its jar. If either is
            // missing, neither is applied.
            var mod = FMLLoader.getLoadingModList().getModFileById("avaritia");
            if (mod == null)
                return false;
            var path = mod.getFile().findResource(targetClassName.replace('.', '/') + ".class");
            if (!Files.exists(path))
                return false;
            try (var in = Files.newInputStream(path)) {
                var node = new ClassNode();
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                boolean hasOriginalInputs = node.fields.stream().anyMatch(field ->
                        field.name.equals("originalInputs"));
                // At most one of the pair is applied. If the class declares originalInputs,
                // AvaritiaCatalystMixin gets true and AvaritiaLegacyCatalystMixin gets false.
                // Without the field, the result is reversed.
                return mixinClassName.endsWith("AvaritiaLegacyCatalystMixin") ? !hasOriginalInputs : hasOriginalInputs;
            } catch (IOException error) {
                throw new IllegalStateException("Cannot inspect Re-Avaritia catalyst ingredients", error);
            }
        }
        // This is always applied. It must come before the Avaritia prefix rule, which checks the
        // mod and the class file.
        if (mixinClassName.endsWith("AvaritiaRecipesMixin"))
            return true;
        // Any other Avaritia mixin is applied only if avaritia is loaded and its jar contains the
        // target class.
        if (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1).startsWith("Avaritia")) {
            var mod = FMLLoader.getLoadingModList().getModFileById("avaritia");
            return mod != null && Files.exists(mod.getFile()
                    .findResource(targetClassName.replace('.', '/') + ".class"));
        }
        // Fallback by simple name. "BotaniaRunicMixin" maps to "botania", so it is applied only
        // when botania is loaded. A name missing from MODS gives a null id and is applied.
        String id = MODS.get(mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1));
        return id == null || FMLLoader.getLoadingModList().getModFileById(id) != null;
    }

    @Override
    public void acceptTargets(Set<String> mine, Set<String> others) {
    }

    @Override
    public List<String> getMixins() {
        // Null adds no mixins beyond those listed in the config.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
