// Stand-in for the Thaumcraft 4 port: tc4revival.client.TCRenderTypes, only what dorvovo calls.
package tc4revival.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class TCRenderTypes {
    public static final RenderType ESSENTIA_LIQUID = RenderType.m_110457_();
    public static RenderType orb(ResourceLocation texture) { return RenderType.m_110457_(); }
    public static RenderType node(ResourceLocation texture, boolean additive) { return RenderType.m_110457_(); }
    public static RenderType runes(ResourceLocation texture) { return RenderType.m_110457_(); }
}
