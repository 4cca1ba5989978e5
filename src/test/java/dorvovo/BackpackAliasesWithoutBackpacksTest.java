/*
 * Starts with no extra mods and checks that the old thaumicfutures upgrade id is neither
 * registered as an alias nor remapped. It reuses the remap helper from the backpack test.
 */
package dorvovo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BackpackAliasesWithoutBackpacksTest {
    @BeforeAll
    static void start() {
        TestWorld.start();
    }

    @Test
    void withoutBackpacksNothingIsAliasedOrRemapped() {
        assertFalse(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("thaumicfutures", "arcane_crafting_upgrade")));
        assertEquals(Arrays.asList((Object) null), BackpackAliasesTest.remap("thaumicfutures:arcane_crafting_upgrade"));
    }
}
