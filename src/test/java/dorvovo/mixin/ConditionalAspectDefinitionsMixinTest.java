/*
 * Calls the conditional definitions mixin's private static hook by reflection with a section name
 * and the fixed ROWS array. For the aspects, wand_caps and wand_rods sections, the hook is
 * expected to cancel and return only the rows whose mod conditions hold. Any other section is
 * expected to go through untouched. The expected results follow from which mods the test start
 * loads.
 */
package dorvovo.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorvovo.TestWorld;

class ConditionalAspectDefinitionsMixinTest {
    /**
     * Five rows cover the condition cases: a required mod, two required mods, an any-of list, an
     * empty any-of list, and a row outside the dorvovo namespace.
     */
    static final JsonArray ROWS = JsonParser.parseString("""
            [{"tag": "dorvovo:needs_create", "required_mods": ["create"]},
             {"tag": "dorvovo:needs_port", "required_mods": ["thaumcraft", "forge"]},
             {"tag": "dorvovo:any_of", "required_any_mods": ["create", "thaumcraft"]},
             {"tag": "dorvovo:empty_any", "required_any_mods": []},
             {"tag": "thaumcraft:foreign", "required_mods": ["create"]}]""").getAsJsonArray();

    @BeforeAll
    static void start() {
        TestWorld.start();
    }

    static CallbackInfoReturnable<JsonArray> collect(String section) throws Exception {
        Method hook = ConditionalAspectDefinitionsMixin.class.getDeclaredMethod("omniverse$conditions", String.class, JsonArray.class, CallbackInfoReturnable.class);
        hook.setAccessible(true);
        // The callback starts with ROWS as its return value. A section the hook does not filter
        // therefore returns the input unchanged.
        CallbackInfoReturnable<JsonArray> result = new CallbackInfoReturnable<>("collect", true, ROWS);
        hook.invoke(null, section, ROWS, result);
        return result;
    }

    static List<String> tags(JsonArray rows) {
        List<String> tags = new ArrayList<>();
        for (JsonElement row : rows) tags.add(row.getAsJsonObject().get("tag").getAsString());
        return tags;
    }

    @Test
    void keepsOnlyRowsWhoseModsAreLoadedInDefinitionSections() throws Exception {
        for (String section : List.of("aspects", "wand_caps", "wand_rods")) {
            CallbackInfoReturnable<JsonArray> result = collect(section);
            assertTrue(result.isCancelled(), section);
            // needs_create is dropped and empty_any is dropped, so an empty any-of list is never
            // met. any_of is kept through thaumcraft. thaumcraft:foreign is kept even though it
            // names create, so rows outside the dorvovo namespace are not filtered.
            assertEquals(List.of("dorvovo:needs_port", "dorvovo:any_of", "thaumcraft:foreign"), tags(result.getReturnValue()), section);
        }
        // ROWS still has 5 entries after three filtering calls, so the hook returns a new array
        // rather than removing rows from its input.
        assertEquals(5, ROWS.size());
        // The research section is not cancelled and still returns all 5 rows.
        CallbackInfoReturnable<JsonArray> other = collect("research");
        assertFalse(other.isCancelled());
        assertEquals(5, other.getReturnValue().size());
    }
}
