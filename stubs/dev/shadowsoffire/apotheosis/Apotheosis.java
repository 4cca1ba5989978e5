// Stand-in for Apotheosis: dev.shadowsoffire.apotheosis.Apotheosis, the mod class; the start loads it when apotheosis is loaded.
// Loading it adds the gem registry to the data reload.
package dev.shadowsoffire.apotheosis;

import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;

public class Apotheosis {
    static { MinecraftForge.EVENT_BUS.addListener((AddReloadListenerEvent event) -> event.addListener(GemRegistry.INSTANCE)); }
}
