/*
 * Maps each essentia aspect name to an energy value and turns that value into burn durations.
 * generatorTicks scales energy down to ticks and applies a multiplier, durationMultiplier supplies
 * that multiplier from config or a fallback, and dynamoEnergy chains both. For example, ignis at
 * the fallback multiplier gives 31 * 4 = 124 ticks and 124 * 1024 = 126976 energy.
 */
package dorvovo.expansion;

import java.util.Map;

import dorvovo.RevivalFeatures;

/** Per-aspect energy values for essentia fuel and the burn durations derived
 * from them. */
public final class EssentiaFuelCatalog {
    /**
     * Keys are lowercase aspect names matched exactly; the map is unmodifiable, so a new aspect
     * means editing this table.
     */
    public static final Map<String, Integer> ENERGY = Map.ofEntries(
            Map.entry("aer", 1000), Map.entry("terra", 800), Map.entry("ignis", 16000),
            Map.entry("aqua", 5000), Map.entry("ordo", 12000), Map.entry("perditio", 4500),
            Map.entry("vacuos", 8200), Map.entry("lux", 13000), Map.entry("tempestas", 61200),
            Map.entry("motus", 20000), Map.entry("gelum", 3900), Map.entry("vitreus", 2000),
            Map.entry("victus", 20000), Map.entry("venenum", 17000), Map.entry("potentia", 25600),
            Map.entry("permutatio", 6000), Map.entry("metallum", 2600), Map.entry("mortuus", 7200),
            Map.entry("volatus", 56000), Map.entry("tenebrae", 9000), Map.entry("spiritus", 37600),
            Map.entry("sano", 24600), Map.entry("iter", 16000), Map.entry("alienis", 9700),
            Map.entry("praecantatio", 36000), Map.entry("auram", 42000), Map.entry("vitium", 4700),
            Map.entry("limus", 11800), Map.entry("herba", 2600), Map.entry("arbor", 4500),
            Map.entry("bestia", 1000), Map.entry("corpus", 5200), Map.entry("exanimis", 9000),
            Map.entry("cognitio", 2200), Map.entry("sensus", 1400), Map.entry("humanus", 16700),
            Map.entry("messis", 9800), Map.entry("perfodio", 1300), Map.entry("instrumentum", 1200),
            Map.entry("meto", 3600), Map.entry("telum", 14200), Map.entry("tutamen", 6200),
            Map.entry("fames", 17600), Map.entry("lucrum", 6000), Map.entry("fabrico", 1100),
            Map.entry("pannus", 600), Map.entry("machina", 61200), Map.entry("vinculum", 500),
            Map.entry("luxuria", 79200), Map.entry("infernus", 35700), Map.entry("superbia", 10900),
            Map.entry("gula", 64000), Map.entry("invidia", 7700), Map.entry("desidia", 600),
            Map.entry("ira", 86200));

    public static int generatorTicks(int energy, double multiplier) {
        // energy * 8 / 4096 is energy / 512 rounded, with a floor of 1: ignis 16000 gives 31.25,
        // so 31; vinculum 500 gives about 0.98, so 1; anything up to 255 would round to 0 and is
        // lifted to 1.
        long raw = Math.max(1L, Math.round((double) energy * 8.0 / 4096.0));
        // The multiplier applies after rounding, and the result is again floored at 1 and clamped
        // to int, so a zero or negative multiplier still yields 1 tick.
        return (int) Math.min(Integer.MAX_VALUE, Math.max(1L, Math.round(raw * multiplier)));
    }

    public static double durationMultiplier() {
        // Falls back to 4.0 while the config is not loaded, so early calls never read an unloaded
        // value.
        return RevivalFeatures.CONFIG.loaded()
                ? RevivalFeatures.ESSENTIA_FUEL_DURATION.get() : 4.0;
    }

    public static int dynamoEnergy(String aspect) {
        Integer energy = ENERGY.get(aspect);
        // An unknown aspect yields 0 rather than the minimum one-tick burn.
        if (energy == null)
            return 0;
        // Generator burn time at 1024 energy per tick, capped to an int.
        return (int) Math.min(Integer.MAX_VALUE,
                (long) generatorTicks(energy, durationMultiplier()) * 1024L);
    }

    private EssentiaFuelCatalog() {}
}
