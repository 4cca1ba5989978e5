// Stand-in for the Thaumcraft 4 port: tc4revival.client.WandRenderer, only what dorvovo calls.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;

public class WandRenderer {
    private static final WandRenderer INSTANCE = new WandRenderer();
    public static WandRenderer instance() { return INSTANCE; }
    public void renderModel(ItemStack stack, PoseStack pose, MultiBufferSource buffers, int light, int overlay, float time) {}
}
