// Stand-in for the Thaumcraft 4 port: tc4revival.research.ScanTargetResolver, only what dorvovo calls.
package tc4revival.research;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class ScanTargetResolver {
    /** The scan key of a block: its registry id; nothing for air or a block without an id. */
    public static Optional<String> blockState(BlockState state) {
        if (state == null || state.m_60795_()) return Optional.empty();
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return Optional.ofNullable(id).map(ResourceLocation::toString);
    }
}
