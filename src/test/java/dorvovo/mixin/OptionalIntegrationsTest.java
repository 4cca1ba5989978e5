/*
 * Checks that OptionalIntegrations.shouldApplyMixin accepts or rejects each listed mixin when the
 * mod list holds create, jei, tconstruct and touhou_little_maid and the dist is client. The same
 * target string is passed for every mixin, so any difference in the answers comes from the mixin's
 * class name and this environment.
 */
package dorvovo.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLLoader;

import org.junit.jupiter.api.Test;

class OptionalIntegrationsTest {
    @Test
    void appliesEachMixinOnlyWithTheModsItNeeds() {
        // ModList.of and FMLLoader.setDist change global state before the plugin is built, and
        // this test does not reset either of them.
        ModList.of(List.of("create", "jei", "tconstruct", "touhou_little_maid"));
        FMLLoader.setDist(Dist.CLIENT);
        // LinkedHashMap keeps the written order, so a failing assertEquals lists the mixins in the
        // same order. Map equality itself ignores order.
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put("TinkersArcaneSlotsMixin", true);
        expected.put("TconstructEntityJeiMixin", true);
        expected.put("MaidChargingTeleportMixin", true);
        expected.put("CreateAssemblyTooltipMixin", true);
        expected.put("CreateVoidDurabilityMixin", true);
        expected.put("CreateBehaviourMixin", true);
        expected.put("GregTechAspectTooltipMixin", false);
        expected.put("PonderAuraNodeMixin", false);
        expected.put("CeiAuraSpoutMixin", true);
        expected.put("CeiAuraFillingMixin", true);
        expected.put("ApotheosisMenuMixin", false);
        expected.put("BotaniaRunicMixin", false);
        expected.put("EndlessServerBowSoundMixin", false);
        expected.put("AvaritiaCatalystMixin", false);
        expected.put("AvaritiaRecipesMixin", true);
        expected.put("AtmRecipeReloadMixin", true);
        expected.put("AtmNaturalOresMixin", false);
        expected.put("AlchemyHeatMixin", true);
        OptionalIntegrations plugin = new OptionalIntegrations();
        Map<String, Boolean> actual = new LinkedHashMap<>();
        // Each short name is prefixed with dorvovo.mixin. to form the full class name that the
        // plugin receives.
        expected.keySet().forEach(mixin -> actual.put(mixin, plugin.shouldApplyMixin("some.Target", "dorvovo.mixin." + mixin)));
        assertEquals(expected, actual);
    }
}
