// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.BucketItem, only what dorvovo calls.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper;

/**
 * Use moves no fluid here, whereas Minecraft buckets fill and empty on use.
 */
public class BucketItem extends Item {
    private final Supplier<? extends Fluid> fluid;
    public BucketItem(Supplier<? extends Fluid> fluid, Properties properties) { super(properties); this.fluid = fluid; }
    public Fluid getFluid() { return fluid.get(); }
    /** Forge gives buckets a fluid handler. */
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return new FluidBucketWrapper(stack); }
}
