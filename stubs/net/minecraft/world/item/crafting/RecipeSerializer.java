// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.RecipeSerializer, only what dorvovo calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    default T m_6729_(ResourceLocation id, JsonObject json) { return null; }
    default T m_8005_(ResourceLocation id, FriendlyByteBuf buffer) { return null; }
    default void m_6178_(FriendlyByteBuf buffer, T recipe) {}
}
