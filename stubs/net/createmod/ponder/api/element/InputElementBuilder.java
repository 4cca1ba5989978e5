// Stand-in for Create 6 (ponder): net.createmod.ponder.api.element.InputElementBuilder, only what dorvovo calls.
package net.createmod.ponder.api.element;

import net.minecraft.world.item.ItemStack;

public interface InputElementBuilder {
    InputElementBuilder withItem(ItemStack stack);
    InputElementBuilder leftClick();
    InputElementBuilder rightClick();
    InputElementBuilder whileSneaking();
}
