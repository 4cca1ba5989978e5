// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.modifiers.ModifierEntry, only what dorvovo calls.
package slimeknights.tconstruct.library.modifiers;

public class ModifierEntry {
    private final ModifierId id;
    private final int level;
    public ModifierEntry(ModifierId id, int level) { this.id = id; this.level = level; }
    public ModifierId getId() { return id; }
    public int getLevel() { return level; }
    public Modifier getModifier() { return ModifierManager.getValue(id); }
    @Override public boolean equals(Object o) { return o instanceof ModifierEntry e && e.id.equals(id) && e.level == level; }
    @Override public int hashCode() { return id.hashCode() * 31 + level; }
}
