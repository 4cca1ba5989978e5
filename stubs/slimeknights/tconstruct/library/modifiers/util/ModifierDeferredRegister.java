// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister, only what dorvovo calls.
package slimeknights.tconstruct.library.modifiers.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraftforge.eventbus.api.IEventBus;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

public class ModifierDeferredRegister {
    private final String modId;
    private final Map<ModifierId, Supplier<? extends Modifier>> entries = new LinkedHashMap<>();
    protected ModifierDeferredRegister(String modId) { this.modId = modId; }
    public static ModifierDeferredRegister create(String modId) { return new ModifierDeferredRegister(modId); }
    public <T extends Modifier> Supplier<T> register(String name, Supplier<? extends T> supplier) {
        ModifierId id = new ModifierId(modId, name);
        entries.put(id, supplier);
        return () -> { @SuppressWarnings("unchecked") T modifier = (T) ModifierManager.getValue(id); return modifier; };
    }
    /**
     * Puts every entry into the manager at once and ignores the bus; Tinkers' Construct registers
     * them through an event on that bus.
     */
    public void register(IEventBus bus) { entries.forEach(ModifierManager::register); }
    public Map<ModifierId, Supplier<? extends Modifier>> getEntries() { return entries; }
}
