// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.CreativeModeTab, only what dorvovo calls.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;
    CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) { this.title = title; this.icon = icon; this.generator = generator; }
    /**
     * Takes no row or column, unlike Minecraft's builder.
     */
    public static Builder builder() { return new Builder(); }
    /**
     * Asks the supplier on each call, whereas Minecraft builds the icon once and keeps it.
     */
    public ItemStack m_40787_() { return icon == null ? ItemStack.f_41583_ : icon.get(); }
    public void m_269498_(ItemDisplayParameters parameters, Output output) { if (generator != null) generator.m_257865_(parameters, output); }
    public interface Output {
        void m_246267_(ItemStack stack, TabVisibility visibility);
        default void m_246342_(ItemStack stack) { m_246267_(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }
    public interface DisplayItemsGenerator { void m_257865_(ItemDisplayParameters parameters, Output output); }
    /**
     * Minecraft's record also holds the enabled features and a registry lookup.
     */
    public record ItemDisplayParameters(boolean hasPermissions) {}
    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;
        public Builder m_257941_(Component title) { this.title = title; return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon, generator); }
    }
}
