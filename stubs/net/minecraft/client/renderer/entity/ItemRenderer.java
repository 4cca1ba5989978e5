// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.ItemRenderer, only what dorvovo calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /**
     * Draws nothing, unlike Minecraft.
     */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {}
    public final java.util.Map<net.minecraft.world.item.Item, BakedModel> models = new java.util.HashMap<>();
    /**
     * Gives null for unmapped items and applies no overrides, unlike Minecraft.
     */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) { return models.get(stack.m_41720_()); }
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) { return m_174264_(stack, level, entity, seed); }
}
