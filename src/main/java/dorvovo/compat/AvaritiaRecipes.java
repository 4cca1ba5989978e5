/*
 * Adapts the infinity wand recipe and the infinity catalyst recipes to whichever Avaritia variant
 * is installed, and crafts them by hand in the Avaritia Lite extreme table. rewrite works on raw
 * recipe JSON before loading: it swaps the wand template for one copy per available serializer,
 * built by wandJson. resolveDisplayItems rewrites avaritia item ids to endless ones in JSON.
 * applyCatalysts edits loaded catalyst recipes and records each change in ADDED so a later call
 * with the group disabled can undo it. craftLiteWand and craftLiteCatalyst read the Lite menu's
 * slot map from liteSlots and both finish in craft.
 */
package dorvovo.compat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.common.util.RecipeMatcher;
import net.minecraftforge.registries.ForgeRegistries;

import dorvovo.RevivalFeatures;

public final class AvaritiaRecipes {
    /**
     * This one id serves as the JSON key in rewrite and as the recipe lookup in craftLiteWand.
     */
    private static final ResourceLocation WAND = id("dorvovo:collab/infinity_wand");
    private record CatalystAddition(Ingredient added, Ingredient replaced) {}
    // Pearl ingredients added to catalyst recipes, kept so they can be taken out again when disabled
    private static final Map<Recipe<?>, CatalystAddition> ADDED = Collections.synchronizedMap(new WeakHashMap<>());

    private static ResourceLocation id(String value) { return new ResourceLocation(value); }
    private static boolean serializer(String value) { return ForgeRegistries.RECIPE_SERIALIZERS.containsKey(id(value)); }

    /**
     * Returns the first registered id among the candidates. For example, if only the second of
     * endless:neutron_ingot and endless:neutronium_ingot exists, the second is returned. If none
     * exists it throws, which aborts rewrite.
     */
    private static String item(String... ids) {
        for (var value : ids)
            if (ForgeRegistries.ITEMS.containsKey(id(value)))
                return value;
        throw new IllegalStateException("Avaritia material missing: " + Arrays.toString(ids));
    }

    public static Map<ResourceLocation, JsonElement> rewrite(Map<ResourceLocation, JsonElement> input) {
        // Without the wand template the same input map is returned as it is.
        if (!input.containsKey(WAND)) return input;
        var output = new LinkedHashMap<>(input);
        // The template is taken out of the output, so if no serializer below exists the wand
        // recipe is dropped entirely.
        var template = output.remove(WAND).getAsJsonObject();
        // The Avaritia serializers are tried in order and only the first one present is used.
        if (serializer("avaritia:shaped_table"))
            output.put(WAND, wandJson(template, "avaritia:shaped_table", "avaritia"));
        else if (serializer("avaritia:extreme_shaped"))
            output.put(WAND, wandJson(template, "avaritia:extreme_shaped", "avaritia"));
        else if (serializer("avaritia:extreme_crafting_table_jei"))
            output.put(WAND, wandJson(template, "avaritia:extreme_crafting_table_jei", "avaritia"));
        if (serializer("endless:extreme_craft"))
            output.put(output.containsKey(WAND) ? id(WAND + "_endless") : WAND, wandJson(template, "endless:extreme_craft", "endless"));
        return output;
    }

    private static JsonObject wandJson(JsonObject template, String type, String namespace) {
        // The template is deep-copied because rewrite may build two variants from it; it must
        // carry a key object with I, C, N and X entries.
        var output = template.deepCopy();
        output.addProperty("type", type);
        var condition = new JsonObject();
        // The forge:mod_loaded condition keeps each variant from loading unless its own mod is
        // present.
        condition.addProperty("type", "forge:mod_loaded");
        condition.addProperty("modid", namespace);
        var conditions = new JsonArray();
        conditions.add(condition);
        output.add("conditions", conditions);
        var key = output.getAsJsonObject("key");
        key.getAsJsonObject("I").addProperty("item", item(namespace + ":infinity_ingot"));
        key.getAsJsonObject("C").addProperty("item", item(namespace + ":crystal_matrix_ingot"));
        key.getAsJsonObject("N").addProperty("item", item(namespace + ":neutron_ingot", namespace + ":neutronium_ingot"));
        key.getAsJsonObject("X").addProperty("item", item(namespace + ":crystal_matrix", namespace + ":crystal_matrix_block"));
        if (type.equals("avaritia:extreme_crafting_table_jei")) {
            // This serializer takes a flat ingredient list instead of pattern and key
            var ingredients = new JsonArray();
            // Each pattern character becomes one list entry, and a space becomes an empty array;
            // for example, the row "I X" yields a copy of key I, an empty array, then a copy of
            // key X.
            for (var row : output.getAsJsonArray("pattern"))
                for (var value : row.getAsString().toCharArray())
                    ingredients.add(value == ' ' ? new JsonArray() : key.get(String.valueOf(value)).deepCopy());
            output.add("ingredients", ingredients);
            // This serializer reads its result from "output", so "result" is moved there.
            output.add("output", output.remove("result"));
            output.remove("pattern");
            output.remove("key");
        }
        return output;
    }

    /**
     * Walks arrays and objects recursively and edits them in place; primitives and nulls are
     * ignored.
     */
    public static void resolveDisplayItems(JsonElement root) {
        if (root.isJsonArray()) {
            for (var element : root.getAsJsonArray())
                resolveDisplayItems(element);
            return;
        }
        if (!root.isJsonObject()) return;
        var object = root.getAsJsonObject();
        if (object.has("item") && object.get("item").isJsonPrimitive()) {
            var value = object.get("item").getAsString();
            // For example, an unregistered avaritia:infinity_ingot becomes endless:infinity_ingot
            // only if that id is registered; otherwise the value stays as it is.
            if (value.startsWith("avaritia:") && !ForgeRegistries.ITEMS.containsKey(id(value))) {
                var alias = "endless:" + value.substring("avaritia:".length());
                if (ForgeRegistries.ITEMS.containsKey(id(alias)))
                    object.addProperty("item", alias);
            }
        }
        for (var entry : object.entrySet())
            resolveDisplayItems(entry.getValue());
    }

    public static void applyCatalysts(RecipeManager manager, RegistryAccess registries) {
        var pearl = ForgeRegistries.ITEMS.getValue(id("dorvovo:extremely_primordial_pearl"));
        if (pearl == null) return;
        var enabled = RevivalFeatures.Group.AVARITIA_CATALYST.enabled();
        for (var recipe : manager.m_44051_()) {
            // FeatureRecipeMutation recipes are skipped, so only the plain catalyst recipes are
            // edited.
            if (recipe instanceof FeatureRecipeMutation) continue;
            var serializer = Objects.toString(ForgeRegistries.RECIPE_SERIALIZERS.getKey(recipe.m_7707_()), "");
            // Objects.toString yields "" for an unregistered serializer, which matches none of
            // these.
            if (!Set.of("avaritia:extreme_shapeless", "endless:extreme_craft_shape", "avaritia:extreme_crafting_table_jei").contains(serializer)) continue;
            var output = ForgeRegistries.ITEMS.getKey(recipe.m_8043_(registries).m_41720_());
            if (!Set.of("avaritia:infinity_catalyst", "endless:infinity_catalyst").contains(String.valueOf(output))) continue;
            var ingredients = recipe.m_7527_();
            var previous = ADDED.get(recipe);
            var display = serializer.equals("avaritia:extreme_crafting_table_jei");
            // When the group is disabled and a change was recorded, the added pearl ingredient is
            // found again in the list. In the flat grid its cell gets the replaced ingredient
            // back; in other serializers the appended entry is removed.
            if (!enabled && previous != null) {
                var index = ingredients.indexOf(previous.added());
                if (index >= 0) {
                    if (display) ingredients.set(index, previous.replaced());
                    else ingredients.remove(index);
                }
                ADDED.remove(recipe);
            }
            // A recipe that already accepts the pearl is skipped, which also stops repeat calls
            // from adding a second pearl.
            if (!enabled || ingredients.stream().anyMatch(ingredient -> ingredient.test(new ItemStack(pearl)))) continue;
            var added = Ingredient.m_43929_(pearl);
            // Appended ingredients keep this empty value as the recorded replacement, since
            // nothing was overwritten.
            Ingredient replaced = Ingredient.f_43901_;
            if (display) {
                // Fixed-size grid: the pearl takes the first empty cell
                var index = -1;
                for (var i = 0; i < ingredients.size(); i++) {
                    var ingredient = ingredients.get(i);
                    var stacks = ingredient.m_43908_();
                    // The first cell that passes m_43947_, or whose non-empty stack list passes
                    // m_41619_ throughout, takes the pearl; if no cell qualifies, the recipe is
                    // left as it is and nothing is recorded.
                    if (ingredient.m_43947_() || stacks.length > 0 && Arrays.stream(stacks).allMatch(ItemStack::m_41619_)) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) continue;
                // set returns the ingredient it overwrote, which is kept so it can be restored
                // later.
                replaced = ingredients.set(index, added);
            } else ingredients.add(added);
            ADDED.put(recipe, new CatalystAddition(added, replaced));
        }
    }

    // Slot map of the Avaritia Lite extreme crafting menu on the server: 0-80 grid, 81 result
    @SuppressWarnings("unchecked")
    private static Map<Integer, Slot> liteSlots(Entity entity) {
        // The menu is matched by class name string and only on the server; any other menu, or one
        // that is not a Supplier of a Map, yields null.
        if (entity instanceof Player player && !player.m_9236_().f_46443_
                && player.f_36096_.getClass().getName().equals("net.bullfighter.avaritia.world.inventory.ExtremeCraftingTableGuiMenu"))
            return player.f_36096_ instanceof Supplier<?> supplier && supplier.get() instanceof Map<?, ?> map ? (Map<Integer, Slot>) map : null;
        return null;
    }

    public static void craftLiteWand(Entity entity) {
        if (!RevivalFeatures.Group.AVARITIA.enabled()) return;
        var slots = liteSlots(entity);
        if (slots == null) return;
        var player = (Player) entity;
        var recipeOptional = player.m_9236_().m_7465_().m_44043_(WAND);
        if (recipeOptional.isEmpty()) return;
        var recipe = recipeOptional.get();
        var ingredients = recipe.m_7527_();
        // Only a full 9 by 9 grid is checked, so a recipe of any other size is never crafted here.
        if (ingredients.size() != 81) return;
        for (var mirror : new boolean[] {false, true}) {
            var matches = true;
            for (var index = 0; index < 81; index++) {
                // The grid is tried as written, then mirrored left to right; with mirroring, slot
                // 10 (row 1, column 1) is compared with ingredient 1 * 9 + 7 = 16.
                var ingredient = ingredients.get(index / 9 * 9 + (mirror ? 8 - index % 9 : index % 9));
                var stack = slots.get(index).m_7993_();
                // An empty ingredient cell needs an empty slot; any other cell must accept the
                // slot's stack.
                if (ingredient.m_43947_() ? !stack.m_41619_() : !ingredient.test(stack)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                craft(player, slots, recipe.m_8043_(player.m_9236_().m_9598_()));
                return;
            }
        }
    }

    /**
     * Returns false only when the catalyst group is disabled or the output is not the Avaritia
     * catalyst; otherwise it returns true even when nothing was crafted, for example when there is
     * no Lite menu or no pearl item.
     */
    public static boolean craftLiteCatalyst(Entity entity, List<ItemStack> generated, ItemStack output) {
        if (!RevivalFeatures.Group.AVARITIA_CATALYST.enabled()
                || !id("avaritia:infinity_catalyst").equals(ForgeRegistries.ITEMS.getKey(output.m_41720_()))) return false;
        var slots = liteSlots(entity);
        if (slots == null) return true;
        var pearl = ForgeRegistries.ITEMS.getValue(id("dorvovo:extremely_primordial_pearl"));
        if (pearl == null) return true;
        var required = new ArrayList<Ingredient>();
        for (var item : generated)
            required.add(Ingredient.m_43927_(item));
        // The pearl is added as one more required ingredient unless a generated ingredient already
        // accepts it.
        if (required.stream().noneMatch(ingredient -> ingredient.test(new ItemStack(pearl))))
            required.add(Ingredient.m_43929_(pearl));
        var input = new ArrayList<ItemStack>();
        for (var index = 0; index < 81; index++)
            if (slots.get(index).m_6657_())
                input.add(slots.get(index).m_7993_());
        // Only slots reporting m_6657_ are matched, shapelessly, against the required ingredients;
        // findMatches returns null when no assignment fits, and then nothing is crafted.
        if (RecipeMatcher.findMatches(input, required) != null)
            craft((Player) entity, slots, output);
        return true;
    }

    private static void craft(Player player, Map<Integer, Slot> slots, ItemStack output) {
        var current = slots.get(81).m_7993_();
        // The craft is refused when the result slot holds a different stack or the sum would
        // exceed its limit; for example, 60 held plus 8 output is over 64.
        if (!current.m_41619_() && (!ItemStack.m_150942_(current, output) || current.m_41613_() + output.m_41613_() > current.m_41741_()))
            return;
        for (var index = 0; index < 81; index++) {
            var slot = slots.get(index);
            var stack = slot.m_7993_();
            if (stack.m_41619_()) continue;
            // The remainder is read before one item is removed, because removing may empty the
            // stack.
            var result = stack.hasCraftingRemainingItem() ? stack.getCraftingRemainingItem() : ItemStack.f_41583_;
            slot.m_6201_(1);
            if (result.m_41619_()) continue;
            // A remainder goes back into its own slot if that slot is now free, else into the
            // inventory, else it is dropped at the player.
            if (!slot.m_6657_()) slot.m_5852_(result);
            else if (!player.m_150109_().m_36054_(result))
                player.m_36176_(result, false);
        }
        var result = output.m_41777_();
        // The result slot is replaced with the output grown by the count already there, which
        // merges the two stacks.
        result.m_41769_(current.m_41613_());
        slots.get(81).m_5852_(result);
        player.f_36096_.m_38946_();
    }

    private AvaritiaRecipes() {}
}
