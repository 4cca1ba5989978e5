// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.module.ModuleHookMap, only what dorvovo calls.
package slimeknights.tconstruct.library.module;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModuleHookMap {
    public static final ModuleHookMap EMPTY = new ModuleHookMap(Map.of());
    private final Map<ModuleHook<?>, List<Object>> modules;
    protected ModuleHookMap(Map<ModuleHook<?>, List<Object>> modules) { this.modules = modules; }
    public static Builder builder() { return new Builder(); }
    public boolean hasHook(ModuleHook<?> hook) { return modules.containsKey(hook); }
    public <T> List<T> getModules(ModuleHook<T> hook) { List<T> list = new ArrayList<>(); for (Object o : modules.getOrDefault(hook, List.of())) list.add(hook.getFilter().cast(o)); return list; }
    public <T> T getOrNull(ModuleHook<T> hook) { List<T> list = getModules(hook); return list.isEmpty() ? null : list.get(0); }

    public static class Builder {
        private final Map<ModuleHook<?>, List<Object>> modules = new LinkedHashMap<>();
        public Builder addHook(Object object, ModuleHook<?>... hooks) {
            for (ModuleHook<?> hook : hooks) {
                if (!hook.isValid(object)) throw new IllegalArgumentException(object + " does not implement " + hook);
                modules.computeIfAbsent(hook, h -> new ArrayList<>()).add(object);
            }
            return this;
        }
        public ModuleHookMap build() { return modules.isEmpty() ? EMPTY : new ModuleHookMap(new LinkedHashMap<>(modules)); }
    }
}
