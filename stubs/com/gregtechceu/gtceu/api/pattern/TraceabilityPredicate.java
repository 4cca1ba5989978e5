// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.pattern.TraceabilityPredicate, only what dorvovo calls.
package com.gregtechceu.gtceu.api.pattern;

public class TraceabilityPredicate {
    public TraceabilityPredicate setMinGlobalLimited(int min) { return this; }
    public TraceabilityPredicate setExactLimit(int limit) { return this; }
    /**
     * Ignores other here, unlike GregTech CEu.
     */
    public TraceabilityPredicate or(TraceabilityPredicate other) { return this; }
}
