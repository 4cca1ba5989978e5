/*
 * Replaces byproduct outputs of GregTech ore processing recipes for the arcane ores directly in
 * the live recipe objects. apply visits every GTRecipe and takes its untouched copy from
 * ORIGINALS, or the recipe itself if it has never been changed. It runs patch on that copy while
 * the GregTech group is enabled, then writes only the item output list back into the live recipe.
 * Because patching always starts from the stored original, repeated runs do not stack changes.
 * Disabling the group puts the original outputs back. previous and next form a ring over the shard
 * types, and patch uses it to choose neighbouring infused dusts.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.data.chemical.ChemicalHelper;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.common.data.GTMaterials;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;

import tc4revival.content.MaterialType;
import tc4revival.content.ShardType;
import tc4revival.content.TCItems;

import dorvovo.RevivalFeatures;

public final class ArcaneOreProcessing {
    /**
     * Maps each live recipe that has been modified to a copy taken before its first modification;
     * weak keys let an entry go once the recipe object is no longer referenced elsewhere.
     */
    private static final Map<GTRecipe, GTRecipe> ORIGINALS =
        new WeakHashMap<>();

    /**
     * AIR, EARTH, WATER and FIRE form a cycle that previous walks backwards, while ORDER and
     * ENTROPY map to each other; BALANCED throws because it has no ore.
     */
    public static ShardType previous(ShardType shard) {
        return switch (shard) {
            case AIR -> ShardType.FIRE;
            case ORDER -> ShardType.ENTROPY;
            case EARTH -> ShardType.AIR;
            case WATER -> ShardType.EARTH;
            case ENTROPY -> ShardType.ORDER;
            case FIRE -> ShardType.WATER;
            case BALANCED -> throw new IllegalArgumentException(
                "Balanced shards have no ore");
        };
    }
    /**
     * Walks the same cycle forwards, so next(previous(s)) equals s for every shard except
     * BALANCED; for example previous(AIR) is FIRE and next(FIRE) is AIR.
     */
    public static ShardType next(ShardType shard) {
        return switch (shard) {
            case AIR -> ShardType.EARTH;
            case ORDER -> ShardType.ENTROPY;
            case EARTH -> ShardType.WATER;
            case WATER -> ShardType.FIRE;
            case ENTROPY -> ShardType.ORDER;
            case FIRE -> ShardType.AIR;
            case BALANCED -> throw new IllegalArgumentException(
                "Balanced shards have no ore");
        };
    }

    public static void apply(RecipeManager recipes) {
        for (var entry : recipes.m_44051_()) {
            if (!(entry instanceof GTRecipe current)) continue;
            GTRecipe original = ORIGINALS.getOrDefault(current, current);
            GTRecipe patched = RevivalFeatures.Group.GREGTECH.enabled() ? patch(original) : original;
            // This skips only an unmodified recipe that patch left alone; a modified recipe with
            // the group disabled gets patched equal to its stored copy, so its original outputs
            // are restored.
            if (patched == current) continue;
            // The snapshot is taken once, before the first write, so later runs always patch from
            // the true original.
            if (original == current) ORIGINALS.put(current, current.copy());
            // A fresh list is written so the live recipe never shares its output list with the
            // patched copy or the stored original.
            current.outputs.put(ItemRecipeCapability.CAP,
                new ArrayList<>(patched.outputs.get(ItemRecipeCapability.CAP)));
        }
    }

    /**
     * Returning the very same object when no rule matches is what lets apply detect that there is
     * nothing to do; only recipes in the gtceu namespace are considered.
     */
    private static GTRecipe patch(GTRecipe original) {
        String path = original.m_6423_().m_135815_();
        if (!original.m_6423_().m_135827_().equals("gtceu")) return original;

        // Every rule except the sifter rule replaces item output index 1. Refined ore macerating
        // gives two small thaumium dusts, crushed ore macerating gives the previous shard's
        // infused dust, and centrifuging gives the next shard's. Example: the AIR ore yields FIRE
        // dust from the macerator and EARTH dust from the centrifuge.
        for (var entry : ArcaneMaterials.INFUSED.entrySet()) {
            String name = entry.getValue().getName();
            ShardType shard = entry.getKey();
            if (path.equals("macerator/macerate_" + name + "_refined_ore_to_dust")) {
                return replace(original, 1, ChemicalHelper.get(TagPrefix.dustSmall,
                    ArcaneMaterials.THAUMIUM, 2));
            }
            if (path.equals("macerator/macerate_" + name + "_crushed_ore_to_dust")) {
                return replace(original, 1, dust(ArcaneMaterials.INFUSED.get(previous(shard))));
            }
            if (path.equals("thermal_centrifuge/centrifuge_" + name + "_purified_ore_to_refined_ore") ||
                path.equals("thermal_centrifuge/centrifuge_" + name + "_crushed_ore_to_refined_ore")) {
                return replace(original, 1, dust(ArcaneMaterials.INFUSED.get(next(shard))));
            }
            if (path.equals("sifter/sift_" + name + "_purified_ore_to_gems")) {
                // Appends the previous and next neighbour dusts at 2500 of 10000, a 25 percent
                // chance, with no tier boost, and stops once there are six item outputs. A recipe
                // that already has five outputs gains only the previous neighbour's dust. For
                // ORDER and ENTROPY both neighbours are the same shard, so that dust can be added
                // twice.
                GTRecipe result = original.copy();
                var outputs = new ArrayList<>(result.outputs.get(ItemRecipeCapability.CAP));
                for (ShardType neighbor : List.of(previous(shard), next(shard))) {
                    if (outputs.size() >= 6) break;
                    outputs.add(new Content(ItemRecipeCapability.CAP.of(
                        dust(ArcaneMaterials.INFUSED.get(neighbor))), 2500, 10000, 0));
                }
                result.outputs.put(ItemRecipeCapability.CAP, outputs);
                return result;
            }
        }

        // Amber is checked after the infused loop: macerating refined amber ore gives salis
        // mundus, and the thermal centrifuge gives cinnabar dust.
        if (path.equals("macerator/macerate_amber_refined_ore_to_dust"))
            return replace(original, 1,
                new ItemStack(TCItems.material(MaterialType.SALIS_MUNDUS)));
        if (path.equals("thermal_centrifuge/centrifuge_amber_purified_ore_to_refined_ore") ||
            path.equals("thermal_centrifuge/centrifuge_amber_crushed_ore_to_refined_ore"))
            return replace(original, 1, dust(GTMaterials.Cinnabar));
        return original;
    }

    private static ItemStack dust(Material material) {
        return ChemicalHelper.get(TagPrefix.dust, material);
    }

    /**
     * The original is returned unchanged when it has no item outputs, has no entry at index, or
     * the new item is empty, so the ore keeps its GregTech byproduct. The new entry keeps the
     * chance, maxChance and tierChanceBoost of the entry it replaces.
     */
    private static GTRecipe replace(GTRecipe original, int index, ItemStack item) {
        List<Content> outputs = original.outputs.get(ItemRecipeCapability.CAP);
        if (outputs == null || outputs.size() <= index || item.m_41619_())
            return original;
        GTRecipe result = original.copy();
        var replaced = new ArrayList<>(result.outputs.get(ItemRecipeCapability.CAP));
        Content previous = outputs.get(index);
        replaced.set(index, new Content(ItemRecipeCapability.CAP.of(item),
            previous.chance, previous.maxChance, previous.tierChanceBoost));
        result.outputs.put(ItemRecipeCapability.CAP, replaced);
        return result;
    }

    private ArcaneOreProcessing() {}
}
