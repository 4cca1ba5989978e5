/*
 * Checks the ancient magical forest expansion: the feature is registered, biome selection turns
 * only parts of the magical forest into ancient patches, and node chance rises in chunks whose
 * sampled point lies in the ancient biome. start registers three empty biomes and keeps their
 * holders in static fields, which every test compares by identity. It then calls enable, which
 * sets the feature option and reposts the server-start event. Any test that switches the feature
 * off restores it in a finally block, because the option and the holders are shared by all tests.
 */
package dorvovo.expansion;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import thaumcraft.api.worldgen.NaturalGenerationRules;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class AncientForestTest {
    static MinecraftServer server;
    static Holder<Biome> magical, ancient, plains;

    @BeforeAll
    static void start() {
        server = TestWorld.start();
        // Each id is registered with an empty Biome, so the key lookups that follow have entries
        // to return.
        Registry<Biome> biomes = server.m_206579_().m_175515_(Registries.f_256952_);
        for (String id : new String[] {"thaumcraft:magical_forest", "dorvovo:ancient_magical_forest", "minecraft:plains"})
            Registry.m_122965_(biomes, new ResourceLocation(id), new Biome());
        magical = biomes.m_246971_(tc4revival.content.TCBiomes.MAGICAL_FOREST);
        ancient = biomes.m_246971_(AncientForest.BIOME);
        plains = biomes.m_203636_(net.minecraft.resources.ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("minecraft:plains"))).orElseThrow();
        enable(true);
    }

    /**
     * The option is set before the event is posted, so handlers that run on the event see the new
     * value.
     */
    static void enable(boolean on) {
        RevivalFeatures.ANCIENT_FOREST.set(on);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
    }

    /**
     * Builds a source that answers the same holder for every coordinate and ignores the sampler,
     * so select sees a uniform world.
     */
    static BiomeSource all(Holder<Biome> biome) {
        return new BiomeSource() {
            public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler) { return biome; }
        };
    }

    /**
     * Scans a 64 by 64 grid, x and z from 0 to 252 in steps of 4 at y 64, in an all-magical world.
     * The count therefore ranges from 0 to 4096 (64 * 64).
     */
    static int ancientCount(Climate.Sampler sampler) {
        int count = 0;
        for (int x = 0; x < 256; x += 4)
            for (int z = 0; z < 256; z += 4)
                if (AncientForest.select(all(magical), x, 64, z, sampler, magical) == ancient) count++;
        return count;
    }

    @Test
    void featureBiomeAndNodeChance() {
        assertInstanceOf(AncientForestFeature.class, ForgeRegistries.FEATURES.getValue(new ResourceLocation("dorvovo:ancient_forest")));
        // A set holding magical forest gains the ancient biome. A set without it, such as plains
        // alone, comes back unchanged.
        assertTrue(AncientForest.possible(Set.of(magical)).contains(ancient));
        assertEquals(Set.of(plains), AncientForest.possible(Set.of(plains)));

        ChunkPos chunk = new ChunkPos(3, -2);
        BlockPos sampled = new BlockPos(chunk.m_151390_(), 63, chunk.m_151393_());
        // The level reports the ancient biome only at the one sampled point. Every other position
        // reads as magical forest.
        ServerLevel level = new ServerLevel(server, MinecraftServer.OVERWORLD) {
            public Holder<Biome> m_204166_(BlockPos pos) { return pos.equals(sampled) ? ancient : magical; }
        };
        // When the chunk's sampled point is ancient, the base chance of 0.05 becomes 0.2. The
        // neighbouring chunk (4, -2) samples a different point, so it keeps 0.05.
        assertEquals(0.2D, NaturalGenerationRules.nodeChance(new NaturalGenerationRules.NodeContext(level, chunk), 0.05D), 1e-9);
        assertEquals(0.05D, NaturalGenerationRules.nodeChance(new NaturalGenerationRules.NodeContext(level, new ChunkPos(4, -2)), 0.05D), 1e-9);
    }

    @Test
    void patchesReplaceOnlyInsideMagicalForest() {
        Climate.Sampler sampler = new Climate.Sampler() {};
        int count = ancientCount(sampler);
        // Strictly between 0 and 4096 means patches appear but never cover the whole scanned
        // forest.
        assertTrue(count > 0 && count < 64 * 64, "patches cover part of the forest: " + count);
        assertSame(plains, AncientForest.select(all(plains), 40, 64, 40, sampler, plains));
        // Every scanned x is a multiple of 4, so the given coordinate itself reads magical while
        // other x values read plains. Expecting magical everywhere shows that select looks at
        // coordinates beyond the one it is given and places no patch where those read plains.
        BiomeSource edge = new BiomeSource() {
            public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler s) { return x % 4 == 0 ? magical : plains; }
        };
        for (int x = 0; x < 256; x += 4)
            for (int z = 0; z < 256; z += 4)
                assertSame(magical, AncientForest.select(edge, x, 64, z, sampler, magical));

        // With the feature off, no point becomes ancient and possible stops adding the ancient
        // biome. The finally block switches it back on for the other tests.
        enable(false);
        try {
            assertEquals(0, ancientCount(sampler));
            assertEquals(Set.of(magical), AncientForest.possible(Set.of(magical)));
        } finally {
            enable(true);
        }
    }
}
