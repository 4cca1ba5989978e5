// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.pattern.BlockPattern, only what dorvovo calls.
package com.gregtechceu.gtceu.api.pattern;

import java.util.List;

public class BlockPattern {
    public final List<String[]> aisles;
    public BlockPattern(List<String[]> aisles) { this.aisles = aisles; }
}
