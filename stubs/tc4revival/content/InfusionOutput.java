// Stand-in for the Thaumcraft 4 port: tc4revival.content.InfusionOutput, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;

public record InfusionOutput(ItemStack stack) {
    public static InfusionOutput consumed() { return new InfusionOutput(ItemStack.f_41583_); }
    public static InfusionOutput item(ItemStack stack) { return new InfusionOutput(stack); }
    public boolean isConsumed() { return stack.m_41619_(); }
}
