/*
 * Pure arithmetic used to compare offered items against a recipe's answer. Offerings are validated
 * and their aspect maps frozen in sorted order. summarize folds them into a signed aspect vector,
 * a total count and a count of distinct identities, throwing ArithmeticException on long overflow.
 * penaltySteps and yield turn overshoot beyond a reference into a smaller output, and risk adds
 * the excess ratios to a recipe's base risk.
 */
package dorvovo.alignment;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class AlignmentMath {
	public record Offering(String identity, int count, int sign, Map<String, Long> aspects) {
		public Offering {
			Objects.requireNonNull(identity);
			if (identity.isBlank() || count < 1 || (sign != 1 && sign != -1)) throw new IllegalArgumentException("Invalid offering");
			// The map is copied before it is checked, so later changes to the caller's map affect
			// neither the check nor the record.
			aspects = Collections.unmodifiableSortedMap(new TreeMap<>(aspects));
			aspects.forEach((aspect, value) -> { if (aspect.isBlank() || value < 0) throw new IllegalArgumentException("Invalid aspect value"); });
		}
	}
	public record Summary(Map<String, Long> vector, long count, int kinds) {
		public Summary { vector = Collections.unmodifiableSortedMap(new TreeMap<>(vector)); }
	}

	/**
	 * Example: A (count 3, sign +1, {x=2}) and B (count 1, sign -1, {x=6, y=1}) give x = 6 - 6 =
	 * 0, which is dropped, and y = -1. The total count is 4 and kinds is 2.
	 */
	public static Summary summarize(Collection<Offering> offerings) {
		TreeMap<String, Long> vector = new TreeMap<>(); HashSet<String> kinds = new HashSet<>(); long count = 0;
		for (Offering offering : offerings) {
			count = Math.addExact(count, offering.count()); kinds.add(offering.identity());
			offering.aspects().forEach((aspect, amount) -> {
				long signed = Math.multiplyExact(Math.multiplyExact(amount, offering.count()), offering.sign());
				vector.merge(aspect, signed, Math::addExact);
			});
		}
		// Aspects that cancel to zero are removed, so they compare equal to aspects that are
		// absent.
		vector.values().removeIf(value -> value == 0);
		return new Summary(vector, count, kinds.size());
	}

	/**
	 * Only the target is stripped of zeros; provided is compared as given, so it must be
	 * zero-free, as summarize makes it.
	 */
	public static boolean matches(Summary provided, Map<String, Long> target) {
		TreeMap<String, Long> normalized = new TreeMap<>(target); normalized.values().removeIf(value -> value == 0);
		return provided.vector().equals(normalized);
	}

	/**
	 * Both the count and the kinds must be at least reference to add a step: count counts
	 * doublings, kinds counts powers of 3/2. Example: count 10 with reference 3 passes 6 but not
	 * 12, giving 1; kinds 5 with reference 2 passes 3 and 4.5 but not 6.75, giving 2; the total is
	 * 3.
	 */
	public static int penaltySteps(long count, int kinds, long referenceCount, int referenceKinds) {
		if (count < 1 || kinds < 1 || referenceCount < 1 || referenceKinds < 1) throw new IllegalArgumentException("Reference and offering counts must be positive");
		return thresholdSteps(count, referenceCount, 2, 1) + thresholdSteps(kinds, referenceKinds, 3, 2);
	}
	// Counts how many times actual stays at or above reference while scaling by (num/den)^steps
	private static int thresholdSteps(long actual, long reference, int num, int den) {
		// BigInteger keeps the growing products from overflowing. The loop ends because num > den
		// and reference >= 1, which penaltySteps checks first.
		java.math.BigInteger left = java.math.BigInteger.valueOf(actual), right = java.math.BigInteger.valueOf(reference); int steps = 0;
		while (true) { left = left.multiply(java.math.BigInteger.valueOf(den)); right = right.multiply(java.math.BigInteger.valueOf(num));
			if (left.compareTo(right) < 0) return steps; steps++; }
	}

	/**
	 * Each step takes three quarters with integer division, floored at minimum. Example: maximum
	 * 16, minimum 5 gives 16 → 12 → 9 → 6 and then 5, after which further steps change nothing.
	 */
	public static int yield(int minimum, int maximum, int steps) {
		if (minimum < 1 || maximum < minimum || maximum > 64 || steps < 0) throw new IllegalArgumentException("Invalid yield bounds");
		int value = maximum;
		for (int i = 0; i < steps && value > minimum; i++) value = Math.max(minimum, value * 3 / 4);
		return value;
	}

	/**
	 * Only overshoot counts, and stabilityPerPair is subtracted once. Example: count 12 against 8
	 * adds 0.5 and kinds 3 against 3 adds 0, so 1.0 + 0.5 - 0.25 = 1.25; the result never drops
	 * below 0.
	 */
	public static double risk(double recipeRisk, double stabilityPerPair, Summary actual, Summary authoritative) {
		if (!Double.isFinite(recipeRisk) || !Double.isFinite(stabilityPerPair) || recipeRisk < 0 || stabilityPerPair < 0 || authoritative.count() < 1 || authoritative.kinds() < 1)
			throw new IllegalArgumentException("Invalid risk parameters");
		double excess = Math.max(0.0, actual.count() / (double) authoritative.count() - 1)
				+ Math.max(0.0, actual.kinds() / (double) authoritative.kinds() - 1);
		return Math.max(0.0, recipeRisk + excess - stabilityPerPair);
	}
}
