// Stand-in for the Thaumcraft 4 port: tc4revival.network.LensPacket, only what dorvovo calls.
package tc4revival.network;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record LensPacket(ResourceLocation dimension, Component name, List<Component> lines, Component footer) {
}
