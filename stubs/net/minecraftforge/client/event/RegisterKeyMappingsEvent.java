// Stand-in for Forge 1.20.1: net.minecraftforge.client.event.RegisterKeyMappingsEvent, only what dorvovo calls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> mappings = new ArrayList<>();
    /**
     * Only listed here; Forge adds it to the game's key options.
     */
    public void register(KeyMapping key) { mappings.add(key); }
    public List<KeyMapping> getMappings() { return mappings; }
}
