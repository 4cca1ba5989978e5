// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.pattern.FactoryBlockPattern, only what dorvovo calls.
package com.gregtechceu.gtceu.api.pattern;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FactoryBlockPattern {
    private final List<String[]> aisles = new ArrayList<>();
    private final Map<Character, TraceabilityPredicate> symbols = new LinkedHashMap<>();
    public static FactoryBlockPattern start() { return new FactoryBlockPattern(); }
    public FactoryBlockPattern aisle(String... aisle) { aisles.add(aisle); return this; }
    public FactoryBlockPattern where(char symbol, TraceabilityPredicate predicate) { symbols.put(symbol, predicate); return this; }
    /**
     * The symbols given to where are dropped here, while GregTech CEu builds them into the
     * pattern's block checks.
     */
    public BlockPattern build() { return new BlockPattern(aisles); }
}
