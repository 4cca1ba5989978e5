// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.modifiers.Modifier, only what dorvovo calls.
package slimeknights.tconstruct.library.modifiers;

import slimeknights.tconstruct.library.module.ModuleHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;

public class Modifier {
    private ModifierId id;
    private final ModuleHookMap hooks;
    public Modifier() { ModuleHookMap.Builder builder = ModuleHookMap.builder(); registerHooks(builder); hooks = builder.build(); }
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {}
    public ModifierId getId() { return id; }
    void setId(ModifierId id) { if (this.id != null) throw new IllegalStateException("Modifier id already set"); this.id = id; }
    public ModuleHookMap getHooks() { return hooks; }
    /**
     * Null when no module has this hook; Tinkers' Construct gives the hook's default instance
     * instead.
     */
    public <T> T getHook(ModuleHook<T> hook) { return hooks.getOrNull(hook); }
    @Override public String toString() { return "Modifier{" + id + "}"; }
}
