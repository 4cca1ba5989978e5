// Stand-in for Apotheosis: dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem, only what dorvovo calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import dev.shadowsoffire.placebo.reload.DynamicHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GemItem extends Item {
    public GemItem() {
        super(new Item.Properties());
    }

    public static DynamicHolder<Gem> getGem(ItemStack stack) {
        ResourceLocation id = stack.m_41782_() ? ResourceLocation.m_135820_(stack.m_41783_().m_128461_("gem")) : null;
        return new DynamicHolder<>(id, id == null ? null : GemRegistry.INSTANCE.getValue(id));
    }
}
