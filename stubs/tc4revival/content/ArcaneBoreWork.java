// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneBoreWork, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;

public class ArcaneBoreWork {
    public record Base(BlockPos pos) {}
}
