// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.content.ContentModifier, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe.content;

public class ContentModifier {
    private final double multiplier;
    private final double addition;
    public ContentModifier(double multiplier, double addition) { this.multiplier = multiplier; this.addition = addition; }
    public double apply(double number) { return number * multiplier + addition; }
}
