// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.content.Content, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe.content;

public class Content {
    public Object content;
    public int chance;
    public int maxChance;
    public int tierChanceBoost;
    public Content(Object content, int chance, int maxChance, int tierChanceBoost) { this.content = content; this.chance = chance; this.maxChance = maxChance; this.tierChanceBoost = tierChanceBoost; }
    public Content copy() { return new Content(content, chance, maxChance, tierChanceBoost); }
}
