// Stand-in for the Thaumcraft 4 port: tc4revival.research.ResearchPage, only what dorvovo calls.
package tc4revival.research;

import java.util.Optional;

public class ResearchPage {
    public enum Type { TEXT, CRAFTING, ARCANE_CRAFTING, CRUCIBLE_CRAFTING, INFUSION_CRAFTING, COMPOUND_CRAFTING, ASPECTS }
    public record Reference(String key) { public String displayKey(long cycle) { return key; } }
    private final Type type; private final String output; private final Object recipe;
    public ResearchPage(Type type, String output, Object recipe) { this.type = type; this.output = output; this.recipe = recipe; }
    public Type type() { return type; }
    public Optional<String> output() { return Optional.ofNullable(output); }
    public Object recipe() { return recipe; }
}
