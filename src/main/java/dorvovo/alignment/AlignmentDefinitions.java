/*
 * Loads alignment recipes from the "alignment" JSON data folder and works out, per world, the
 * offerings each recipe expects. Each reload builds a new sorted map and publishes it in one
 * volatile write, so readers always see a complete set. target() turns a recipe's explicit or
 * random answer into offerings and hashes the raw JSON plus answer data into a fingerprint. It
 * passes the summarized offerings to AlignmentTargets under "id@fingerprint" and caches the
 * resulting Target until the next reload clears the cache.
 */
package dorvovo.alignment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

import net.minecraft.nbt.TagParser;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.item.ItemStackAspects;

public final class AlignmentDefinitions extends SimpleJsonResourceReloadListener {
	/**
	 * Replaced as a whole on each reload and never changed after it is published, so a reader
	 * holds either the old or the new complete map.
	 */
	private static volatile SortedMap<String, Recipe> recipes = new TreeMap<>();
	/**
	 * Keyed by the same level value that worldSeed mixes into the seed, plus the recipe id; filled
	 * lazily by target() and emptied on reload.
	 */
	private static final Map<String, Target> TARGETS = new HashMap<>();

	public AlignmentDefinitions() { super(new Gson(), "alignment"); }

	/**
	 * Returns an immutable snapshot in id order, so a later reload never changes a list a caller
	 * is already iterating.
	 */
	public static Collection<Recipe> recipes() { return List.copyOf(recipes.values()); }
	public static Recipe get(String id) { return recipes.get(id); }

	/**
	 * Keeps only aspects with a positive amount, keyed by tag in sorted order; a stack that
	 * resolves to no aspects yields an empty map rather than null.
	 */
	public static java.util.Map<String, Long> aspects(ItemStack stack) {
		TreeMap<String, Long> out = new TreeMap<>();
		ItemStackAspects.resolve(stack).ifPresent(actual -> actual.aspects().forEach(aspect -> {
			if (actual.amount(aspect) > 0) out.put(aspect.tag(), (long) actual.amount(aspect));
		}));
		return out;
	}

	/**
	 * Registry key joined to the aspect map's text, so the same item with different aspect amounts
	 * counts as a different kind in AlignmentMath.summarize.
	 */
	public static String identity(ItemStack stack) {
		return ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + ":" + aspects(stack);
	}

	/**
	 * The sign must be 1 or -1, otherwise the Offering constructor throws
	 * IllegalArgumentException.
	 */
	public static AlignmentMath.Offering offering(ItemStack stack, int sign) {
		return new AlignmentMath.Offering(identity(stack), stack.m_41613_(), sign, aspects(stack));
	}

	/**
	 * Parses {"item", "count", "nbt"} into a stack: the item must be registered, count defaults to
	 * 1 and must lie in 1..64, and air is rejected. A malformed nbt string is rethrown as
	 * IllegalArgumentException, so callers only need to handle that one exception type.
	 */
	public static ItemStack stack(JsonObject json) {
		var id = new net.minecraft.resources.ResourceLocation(json.get("item").getAsString());
		if (!ForgeRegistries.ITEMS.containsKey(id)) throw new IllegalArgumentException("Unknown alignment item " + id);
		int count = json.has("count") ? json.get("count").getAsInt() : 1;
		if (count < 1 || count > 64) throw new IllegalArgumentException("Invalid alignment count " + count);
		ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(id), count);
		if (stack.m_41619_()) throw new IllegalArgumentException("Alignment cannot use air");
		if (json.has("nbt")) {
			try { stack.m_41751_(TagParser.m_129359_(json.get("nbt").getAsString())); }
			catch (CommandSyntaxException exception) { throw new IllegalArgumentException(exception); }
		}
		if (stack.m_41782_() && stack.m_41783_().m_263179_() > 8192) throw new IllegalArgumentException("Alignment NBT exceeds 8 KiB");
		return stack;
	}

	/**
	 * Returns the 64-character lowercase hex SHA-256 of the UTF-8 bytes; every Java platform must
	 * provide SHA-256, so the checked exception is only wrapped.
	 */
	public static String hash(String value) {
		try { return java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-256")
				.digest(value.getBytes(java.nio.charset.StandardCharsets.UTF_8))); }
		catch (java.security.NoSuchAlgorithmException exception) { throw new IllegalStateException(exception); }
	}

	/**
	 * Reads files in sorted id order, so the same data always fails on the same file. Any invalid
	 * file throws out of the loop before the assignment below runs, which leaves the previous
	 * recipes and cached targets in place.
	 */
	@Override protected void m_5787_(Map<net.minecraft.resources.ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
		TreeMap<String, Recipe> next = new TreeMap<>();
		files.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(file -> {
			JsonObject json = file.getValue().getAsJsonObject();
			// A recipe whose requiredMod is absent is skipped silently rather than treated as an
			// error.
			if (json.has("requiredMod") && !ModList.get().isLoaded(json.get("requiredMod").getAsString())) return;
			ArrayList<Ingredient> near = new ArrayList<>();
			for (JsonElement item : json.getAsJsonArray("near")) near.add(Ingredient.m_43917_(item));
			if (near.size() > 8) throw new IllegalArgumentException("Alignment near ring holds at most 8 items");
			int min = json.get("minimum").getAsInt(), max = json.get("maximum").getAsInt();
			int duration = json.has("duration") ? json.get("duration").getAsInt() : 200;
			ItemStack result = stack(json.getAsJsonObject("result"));
			// Called only for its validation of 1 <= minimum <= maximum <= 64; with zero steps it
			// would just return maximum, and the result is discarded.
			AlignmentMath.yield(min, max, 0);
			// Besides the 64 cap, maximum may not exceed the result stack's m_41741_ value;
			// duration must lie in 20..72000 ticks, with a default of 200.
			if (max > result.m_41741_() || duration < 20 || duration > 72000) throw new IllegalArgumentException("Alignment yield/duration bounds");
			// Defaults are risk 1.0, stabilityPerPair 0.25, quantityRisk 1.0 and kindRisk 1.0;
			// number() rejects NaN, infinities and anything outside 0..1000.
			double risk = number(json, "risk", 1.0), stability = number(json, "stabilityPerPair", 0.25),
					quantityRisk = number(json, "quantityRisk", 1.0), kindRisk = number(json, "kindRisk", 1.0);
			JsonObject answer = json.getAsJsonObject("answer");
			// If "answer" is missing, getAsJsonObject returns null; both modes present or neither
			// present is also rejected.
			if (answer == null || answer.has("explicit") == answer.has("random")) throw new IllegalArgumentException("Exactly one answer mode is required");
			// Decoded here only so that a bad predicate fails at load time; target() decodes it
			// again when it builds the candidate pool.
			if (answer.has("random")) AlignmentPredicates.decode(answer.getAsJsonObject("random").getAsJsonObject("predicate"));
			var offerings = AlignmentPredicates.decode(json.has("offerings") ? json.getAsJsonObject("offerings") : new JsonObject());
			// The answer and the full JSON are stored as deep copies; raw is hashed into the
			// fingerprint, so any edit to the file yields a new target key.
			next.put(file.getKey().toString(), new Recipe(file.getKey().toString(), json.get("research").getAsString(), Ingredient.m_43917_(json.get("center")),
					List.copyOf(near), result, min, max, risk, stability, quantityRisk, kindRisk, duration, offerings, answer.deepCopy(), json.deepCopy()));
		});
		recipes = Collections.unmodifiableSortedMap(next);
		TARGETS.clear();
	}

	private static double number(JsonObject json, String key, double fallback) {
		double value = json.has(key) ? json.get(key).getAsDouble() : fallback;
		if (!Double.isFinite(value) || value < 0 || value > 1000) throw new IllegalArgumentException("Invalid alignment " + key);
		return value;
	}

	/**
	 * Resolves the recipe's expected offerings for this level, then returns the cached Target.
	 * Failures throw without caching, so the next call tries again.
	 */
	public static Target target(ServerLevel level, Recipe recipe) {
		String cacheKey = level.m_7654_().m_129783_().m_7328_() + ":" + recipe.id();
		Target cached = TARGETS.get(cacheKey);
		if (cached != null) return cached;
		JsonObject answer = recipe.answer();
		ArrayList<AlignmentMath.Offering> offerings = new ArrayList<>();
		// In explicit mode each entry is a stack() object plus a "sign", and it must pass the
		// recipe's own offerings predicate. base is the offering list's record text.
		String base; if (answer.has("explicit")) {
			for (JsonElement element : answer.getAsJsonArray("explicit")) {
				JsonObject json = element.getAsJsonObject();
				ItemStack stack = stack(json);
				if (!recipe.offerings().test(stack)) throw new IllegalArgumentException("Standard answer rejected by offerings predicate: " + recipe.id());
				offerings.add(offering(stack, json.get("sign").getAsInt()));
			}
			base = offerings.toString();
		} else {
			JsonObject random = answer.getAsJsonObject("random");
			var predicate = AlignmentPredicates.decode(random.getAsJsonObject("predicate"));
			// Candidates are one default stack per registered item, taken in sorted id order so
			// that the seeded draws index the same list each time. A candidate must be non-air,
			// must pass both the random and the offerings predicates, and must have at least one
			// positive aspect.
			List<ItemStack> candidates = ForgeRegistries.ITEMS.getKeys().stream().sorted()
					.map(id -> new ItemStack(ForgeRegistries.ITEMS.getValue(id))).filter(stack -> !stack.m_41619_())
					.filter(predicate).filter(recipe.offerings()).filter(stack -> !aspects(stack).isEmpty()).toList();
			if (candidates.isEmpty()) throw new IllegalArgumentException("No candidates for alignment " + recipe.id());
			int draws = random.get("draws").getAsInt(), min = random.get("minCount").getAsInt(), max = random.get("maxCount").getAsInt();
			// draws must be 1..32, and per-draw counts must satisfy 1 <= minCount <= maxCount <=
			// 64.
			if (draws < 1 || draws > 32 || min < 1 || max < min || max > 64) throw new IllegalArgumentException("Alignment random bounds invalid");
			StringBuilder fingerprint = new StringBuilder();
			// The pool hash changes whenever an item joins or leaves the pool or any aspect amount
			// changes, which also changes the seed below.
			for (ItemStack stack : candidates) fingerprint.append(identity(stack)).append(aspects(stack));
			base = hash(fingerprint.toString());
			// Seed depends on the configured seed and on the candidate pool, optionally also on the world seed
			long seed = random.get("seed").getAsLong() ^ java.lang.Long.parseUnsignedLong(hash(recipe.id() + base).substring(0, 16), 16);
			if (random.has("worldSeed") && random.get("worldSeed").getAsBoolean()) seed ^= level.m_7654_().m_129783_().m_7328_();
			Random generator = new Random(seed);
			boolean negative = random.has("negative") && random.get("negative").getAsBoolean();
			for (int index = 0; index < draws; index++) {
				// Draws with replacement; the count is minCount + nextInt(maxCount - minCount +
				// 1), so minCount 2 and maxCount 5 gives 2, 3, 4 or 5.
				ItemStack sample = candidates.get(generator.nextInt(candidates.size())).m_255036_(min + generator.nextInt(max - min + 1));
				// With "negative" set, each draw takes sign -1 on a coin flip. The extra
				// nextBoolean call then also shifts every later draw in the sequence.
				offerings.add(offering(sample, negative && generator.nextBoolean() ? -1 : 1));
			}
		}
		// Explicit answers are only bounded here, so an empty or oversized "explicit" array fails
		// at this point.
		if (offerings.isEmpty() || offerings.size() > 32) throw new IllegalArgumentException("Alignment answer needs 1..32 offerings");
		String fingerprint = hash(recipe.raw() + base);
		// Target carries the summary that AlignmentTargets returns for this key, not necessarily
		// the locally computed one.
		var shared = AlignmentTargets.get(level).resolve(recipe.id() + "@" + fingerprint, AlignmentMath.summarize(offerings));
		Target target = new Target(fingerprint, shared);
		TARGETS.put(cacheKey, target);
		return target;
	}

	public record Recipe(String id, String research, Ingredient center, List<Ingredient> near, ItemStack result, int minimum, int maximum,
			double risk, double stabilityPerPair, double quantityRisk, double kindRisk, int duration, java.util.function.Predicate<ItemStack> offerings, JsonObject answer, JsonObject raw) {}
	public record Target(String fingerprint, AlignmentMath.Summary summary) {}
}
