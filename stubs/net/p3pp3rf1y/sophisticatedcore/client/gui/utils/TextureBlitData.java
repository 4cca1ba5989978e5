// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.utils.TextureBlitData, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui.utils;

import net.minecraft.resources.ResourceLocation;

public class TextureBlitData {
    /**
     * Keeps none of its arguments, unlike the real class, which blits with them.
     */
    public TextureBlitData(ResourceLocation textureName, Dimension textureDimension, UV uv, Dimension dimension) {}
}
