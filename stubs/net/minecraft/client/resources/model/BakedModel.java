// Stand-in for Minecraft 1.20.1: net.minecraft.client.resources.model.BakedModel, only what dorvovo calls.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface BakedModel {
    default ItemOverrides m_7343_() { return ItemOverrides.f_111734_; }
    default TextureAtlasSprite getParticleIcon() { return null; }
}
