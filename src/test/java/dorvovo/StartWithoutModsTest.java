/*
 * Starts with no optional mods and checks that core items register while the items belonging to
 * integrations do not. It is the counterpart of the all-mods start.
 */
package dorvovo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartWithoutModsTest {
    @BeforeAll
    static void start() {
        TestWorld.start();
    }

    @Test
    void registersCoreContentOnly() {
        for (String id : new String[] {"soul_core", "ore_cluster", "sinister_compass"})
            assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("dorvovo", id)), id);
        // All five of these ids register in the all-mods start, so their absence here shows each
        // one depends on its integration mod.
        for (String id : new String[] {"focus_kinetic", "thaumium_sheet", "essentia_tank_upgrade", "arcane_crafter", "essentia_minecart"})
            assertFalse(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("dorvovo", id)), id);
    }
}
