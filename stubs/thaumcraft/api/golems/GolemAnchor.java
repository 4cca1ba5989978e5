// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.golems.GolemAnchor, only what dorvovo calls.
package thaumcraft.api.golems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import java.util.UUID;

public record GolemAnchor(ResourceLocation provider, UUID structure, BlockPos local, Direction face) {
}
