/*
 * Replaces parts of the magical forest biome with the ancient forest biome in seeded round patches
 * while a server runs with the feature enabled. Server start stores the ancient biome holder and
 * the world seed in a Binding, and server stop clears it; while it is null, each hook returns its
 * input or null. sample and select pick the biome for a source position. possible adds the ancient
 * biome beside the magical forest in a biome set. A per-thread flag keeps the class's own source
 * lookups from re-entering sample and select.
 */
package dorvovo.expansion;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.TCBiomes;

import dorvovo.RevivalFeatures;

@Mod.EventBusSubscriber(modid = "dorvovo")
public final class AncientForest {
    public static final ResourceKey<Biome> BIOME = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("dorvovo:ancient_magical_forest"));
    public static final TagKey<Biome> MAGICAL_FORESTS = TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("thaumcraft:magical_forests"));
    /**
     * Volatile, and read once per call into a local, so a stop in mid-call cannot null it halfway
     * through.
     */
    private static volatile Binding binding;
    /**
     * True while this thread runs a lookup issued here, which makes sample and select return early
     * so that lookup sees unaltered biomes.
     */
    private static final ThreadLocal<Boolean> sampling = ThreadLocal.withInitial(() -> false);

    @SubscribeEvent
    public static void starting(ServerAboutToStartEvent event) {
        binding = RevivalFeatures.ANCIENT_FOREST.get() ? new Binding(event.getServer().m_206579_().m_175515_(Registries.f_256952_).m_246971_(BIOME), event.getServer().m_129910_().m_246337_().m_245499_()) : null;
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        binding = null;
        // Clears only this thread; caches on other threads reset when their stored binding stops
        // matching.
        cache.remove();
        sampling.remove();
    }

    public static boolean isAncient(Holder<Biome> biome) {
        return biome.m_203565_(BIOME);
    }

    /**
     * The source is queried with the flag set, so a hooked source answers unchanged; the flag is
     * cleared before select, which would otherwise return at once.
     */
    public static Holder<Biome> sample(BiomeSource source, int x, int y, int z, Climate.Sampler sampler) {
        if (binding == null || sampling.get()) return null;
        sampling.set(true);
        Holder<Biome> original;
        try {
            original = source.m_203407_(x, y, z, sampler);
        } finally {
            sampling.set(false);
        }
        return select(source, x, y, z, sampler, original);
    }

    public static Set<Holder<Biome>> possible(Set<Holder<Biome>> original) {
        Binding current = binding;
        // Returns the same set unless a binding exists, the ancient biome is absent and some
        // member is magical forest.
        if (current == null || original.contains(current.biome) || original.stream().noneMatch(b -> b.m_203565_(TCBiomes.MAGICAL_FOREST))) return original;
        LinkedHashSet<Holder<Biome>> result = new LinkedHashSet<>(original);
        result.add(current.biome);
        return Collections.unmodifiableSet(result);
    }

    public static Holder<Biome> select(BiomeSource source, int x, int y, int z, Climate.Sampler sampler, Holder<Biome> original) {
        Binding current = binding;
        if (current == null || sampling.get() || !original.m_203565_(TCBiomes.MAGICAL_FOREST)) return original;
        Cache local = cache.get();
        // A different binding, sampler or source, compared by identity, discards every cached
        // patch.
        if (local.binding != current || local.sampler != sampler || local.source != source) {
            local.binding = current;
            local.sampler = sampler;
            local.source = source;
            local.patches.clear();
        }
        // floorDiv keeps negatives correct: x = -1 falls in cell -1, not 0.
        int cellX = Math.floorDiv(x, 64);
        int cellZ = Math.floorDiv(z, 64);
        sampling.set(true);
        try {
            // Each 64-block cell may hold one seeded circular patch; check the surrounding cells.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    Cell key = new Cell(cellX + dx, cellZ + dz);
                    long hash = mix(current.seed ^ key.x * 7146057691288625177L ^ key.z * 0x9e3779b97f4a7c15L);
                    // About one cell in four, where both low bits are zero, has no patch.
                    if ((hash & 3L) == 0L) continue;
                    // The centre lies 16 to 47 blocks into the cell and the radius is 16 to 23, so
                    // a patch spans from 7 blocks before its cell to 70 past the cell's start. It
                    // never reaches beyond a neighbouring cell, which is why the 3x3 scan is
                    // enough.
                    int px = key.x * 64 + 16 + (int)(hash >>> 8 & 31L);
                    int pz = key.z * 64 + 16 + (int)(hash >>> 16 & 31L);
                    int radius = 16 + (int)(hash >>> 24 & 7L);
                    // Long arithmetic avoids overflow, and a point on the edge counts as inside.
                    if ((long) (x - px) * (x - px) + (long) (z - pz) * (z - pz) > (long) radius * radius) continue;
                    Patch patch = local.patches.computeIfAbsent(key, ignored -> interior(source, sampler, px, pz, radius));
                    if (!patch.valid) continue;

                    // Only replace positions whose horizontal neighbours are also magical forest.
                    boolean inset = true;
                    // These lookups run with the flag set, so they see unaltered biomes.
                    for (Direction face : Direction.Plane.HORIZONTAL) {
                        if (!source.m_203407_(x + face.m_122429_() * 2, y, z + face.m_122431_() * 2, sampler).m_203565_(TCBiomes.MAGICAL_FOREST)) {
                            inset = false;
                            break;
                        }
                    }
                    if (inset) return current.biome;
                }
            }
            return original;
        } finally {
            sampling.set(false);
        }
    }

    /**
     * Every sample is taken at height 20, and the centre must be forest. Points every 4 blocks
     * over a disk of radius + 4 are then tested; the patch needs 60% forest overall and 75% within
     * radius / 2. Example: radius 16 gives extent 20 and an inner limit of 256 / 4 = 64, so inner
     * points lie within 8 blocks.
     */
    private static Patch interior(BiomeSource source, Climate.Sampler sampler, int x, int z, int radius) {
        int extent = radius + 4;
        int forest = 0;
        int total = 0;
        int innerForest = 0;
        int innerTotal = 0;
        if (!source.m_203407_(x, 20, z, sampler).m_203565_(TCBiomes.MAGICAL_FOREST)) return new Patch(x, z, radius, false);
        for (int dx = -extent; dx <= extent; dx += 4) {
            for (int dz = -extent; dz <= extent; dz += 4) {
                if (dx * dx + dz * dz > extent * extent) continue;
                boolean magical = source.m_203407_(x + dx, 20, z + dz, sampler).m_203565_(TCBiomes.MAGICAL_FOREST);
                total++;
                if (magical) forest++;
                if (dx * dx + dz * dz > radius * radius / 4) continue;
                innerTotal++;
                if (magical) innerForest++;
            }
        }
        return new Patch(x, z, radius, forest >= total * 0.60D && innerForest >= innerTotal * 0.75D);
    }

    // SplitMix64-style bit finalizer.
    private static long mix(long value) {
        value = (value ^ value >>> 30) * -4658895280553007687L;
        value = (value ^ value >>> 27) * -7723592293110705685L;
        return value ^ value >>> 31;
    }

    private record Binding(Holder<Biome> biome, long seed) {
    }

    private record Cell(int x, int z) {
    }

    private record Patch(int x, int z, int radius, boolean valid) {
    }

    private static final class Cache {
        Binding binding;
        Climate.Sampler sampler;
        BiomeSource source;
        /**
         * Access order plus the size check makes an LRU cache of at most 2048 cells.
         */
        final Map<Cell, Patch> patches = new LinkedHashMap<>(256, 0.75F, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Cell, Patch> entry) {
                return size() > 2048;
            }
        };
    }

    private static final ThreadLocal<Cache> cache = ThreadLocal.withInitial(Cache::new);

    private AncientForest() {
    }
}
