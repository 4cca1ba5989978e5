// Stand-in for Forge 1.20.1: net.minecraftforge.event.AddReloadListenerEvent, only what dorvovo calls.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();
    private final ReloadableServerResources serverResources;
    private final RegistryAccess registryAccess;
    public AddReloadListenerEvent(ReloadableServerResources serverResources, RegistryAccess registryAccess) { this.serverResources = serverResources; this.registryAccess = registryAccess; }
    /**
     * Stored as given; Forge wraps each listener before storing it.
     */
    public void addListener(PreparableReloadListener listener) { listeners.add(listener); }
    public List<PreparableReloadListener> getListeners() { return List.copyOf(listeners); }
    public ReloadableServerResources getServerResources() { return serverResources; }
    public RegistryAccess getRegistryAccess() { return registryAccess; }
}
