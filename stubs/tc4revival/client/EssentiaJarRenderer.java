// Stand-in for the Thaumcraft 4 port: tc4revival.client.EssentiaJarRenderer, only what dorvovo calls.
package tc4revival.client;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public class EssentiaJarRenderer {
    private static BlockEntityWithoutLevelRenderer item;
    public static BlockEntityWithoutLevelRenderer itemRenderer() { if (item == null) item = new BlockEntityWithoutLevelRenderer(null, null); return item; }
}
