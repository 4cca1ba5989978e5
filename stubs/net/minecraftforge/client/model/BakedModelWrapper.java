// Stand-in for Forge 1.20.1: net.minecraftforge.client.model.BakedModelWrapper, only what dorvovo calls.
package net.minecraftforge.client.model;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.resources.model.BakedModel;

/**
 * Forge's wrapper forwards every BakedModel method to the wrapped model; this stub forwards only
 * the overrides.
 */
public abstract class BakedModelWrapper<T extends BakedModel> implements BakedModel {
    protected final T originalModel;
    public BakedModelWrapper(T originalModel) { this.originalModel = originalModel; }
    public ItemOverrides m_7343_() { return originalModel.m_7343_(); }
}
