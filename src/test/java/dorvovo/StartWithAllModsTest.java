/*
 * Starts with every mod that ForgeStart lists. It checks that core and integration items register,
 * that the server config file is registered, and that a network channel exists in this mod's
 * namespace.
 */
package dorvovo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import forgestart.ForgeStart;

class StartWithAllModsTest {
    @BeforeAll
    static void start() {
        TestWorld.start(ForgeStart.ALL_MODS.toArray(String[]::new));
    }

    @Test
    void registersCoreAndEveryIntegration() {
        // Five of these ids are exactly the ones StartWithoutModsTest expects to be absent, so the
        // pair of tests shows those items come from the integrations.
        for (String id : new String[] {"soul_core", "ore_cluster", "sinister_compass", "primal_compass",
                "focus_kinetic", "thaumium_sheet", "essentia_tank_upgrade", "arcane_crafter", "essentia_minecart"})
            assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("dorvovo", id)), id);
        // The config is matched by its file name alone.
        assertTrue(ModLoadingContext.get().getConfigs().stream().anyMatch(c -> c.getFileName().equals("dorvovo-revival-server.toml")));
        assertTrue(NetworkRegistry.getChannels().keySet().stream().anyMatch(id -> id.m_135827_().equals("dorvovo")));
    }
}
