// Stand-in for the Thaumcraft 4 port: tc4revival.content.InfusionLayout, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class InfusionLayout {
    public static final TagKey<Block> STABILIZERS = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("thaumcraft", "infusion_stabilizers"));
}
