// Stand-in for Forge 1.20.1: net.minecraftforge.client.event.RegisterClientReloadListenersEvent, only what dorvovo calls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();
    /**
     * Only listed here; Forge adds it to the client resource manager.
     */
    public void registerReloadListener(PreparableReloadListener reloadListener) { listeners.add(reloadListener); }
    public List<PreparableReloadListener> getListeners() { return listeners; }
}
