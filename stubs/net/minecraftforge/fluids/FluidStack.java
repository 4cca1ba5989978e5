// Stand-in for Forge 1.20.1: net.minecraftforge.fluids.FluidStack, only what dorvovo calls.
package net.minecraftforge.fluids;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);
    private final Fluid fluid;
    private int amount;
    private CompoundTag tag;
    /**
     * A null fluid is accepted here and only makes the stack read as empty; Forge's constructor
     * throws for a null or unregistered fluid.
     */
    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }
    public FluidStack(Fluid fluid, int amount, CompoundTag nbt) { this(fluid, amount); if (nbt != null) tag = nbt.m_6426_(); }
    public FluidStack(FluidStack stack, int amount) { this(stack.fluid, amount, stack.tag); }
    public Fluid getFluid() { return isEmpty() ? Fluids.f_76191_ : fluid; }
    public Fluid getRawFluid() { return fluid; }
    public boolean isEmpty() { return fluid == null || fluid == Fluids.f_76191_ || amount <= 0; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public void setAmount(int amount) { if (this == EMPTY) throw new IllegalStateException("Can't modify the empty stack."); this.amount = amount; }
    public void grow(int amount) { setAmount(this.amount + amount); }
    public void shrink(int amount) { setAmount(this.amount - amount); }
    public boolean hasTag() { return tag != null; }
    public CompoundTag getTag() { return tag; }
    public void setTag(CompoundTag tag) { if (this == EMPTY) throw new IllegalStateException("Can't modify the empty stack."); this.tag = tag; }
    public CompoundTag getOrCreateTag() { if (tag == null) setTag(new CompoundTag()); return tag; }
    public FluidStack copy() { return new FluidStack(fluid, amount, tag); }
    public boolean isFluidEqual(FluidStack other) { return getFluid() == other.getFluid() && java.util.Objects.equals(tag, other.tag); }
    public boolean isFluidStackIdentical(FluidStack other) { return isFluidEqual(other) && amount == other.amount; }
    public CompoundTag writeToNBT(CompoundTag nbt) {
        ResourceLocation id = isEmpty() ? null : ForgeRegistries.FLUIDS.getKey(fluid);
        nbt.m_128359_("FluidName", id == null ? "minecraft:empty" : id.toString());
        nbt.m_128405_("Amount", amount);
        if (tag != null) nbt.m_128365_("Tag", tag);
        return nbt;
    }
    public String toString() { return amount + " " + fluid; }
}
