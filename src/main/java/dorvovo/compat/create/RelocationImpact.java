/*
 * Scores contraption hardness and turns mass and relative speed into entity impact damage, capped
 * by speed.
 */
package dorvovo.compat.create;

/** Impact damage model for relocated contraptions. */
public final class RelocationImpact {
    private RelocationImpact() {}
    /**
     * Hardness is clamped at zero and shifted by 0.25, so hardness 0 still contributes 0.25^0.6,
     * about 0.44.
     */
    public static double contribution(double hardness) { return Math.pow(Math.max(0, hardness) + 0.25, 0.6); }

    public static float damage(double mass, double relativeSpeed, boolean monster) {
        if (!Double.isFinite(mass) || !Double.isFinite(relativeSpeed) || mass <= 0 || relativeSpeed <= 0.35) return 0;
        // The cap grows with speed, twice as fast for monsters. At speed 1 it is 16, or 32 for a
        // monster. Mass 1 at speed 1 gives 4·1^0.65 = 4, under either cap.
        double ceiling = Math.floor(relativeSpeed * (monster ? 32 : 16));
        return (float) Math.min(ceiling, 4.0 * Math.pow(mass * relativeSpeed * relativeSpeed, 0.65));
    }
}
