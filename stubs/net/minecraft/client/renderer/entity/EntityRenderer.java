// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.EntityRenderer, only what dorvovo calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}
}
