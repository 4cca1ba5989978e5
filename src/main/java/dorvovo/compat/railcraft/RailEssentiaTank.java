/*
 * Holds at most one essentia aspect at a time, up to a fixed limit, behind the IEssentiaStorage
 * insert and extract calls. The aspect is fixed by the first real insert and cleared again when
 * extraction drains the amount to zero. Every real change, but no simulated call, fires the
 * callback given to the constructor. save and load carry the contents through NBT, and load
 * rebuilds them from scratch.
 */
package dorvovo.compat.railcraft;

import net.minecraft.nbt.CompoundTag;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

import thaumcraft.api.aspects.IEssentiaStorage;

/**
 * The invariant is that aspect is null exactly when amount is zero, and amount stays within zero
 * to limit.
 */
public final class RailEssentiaTank implements IEssentiaStorage {
    private final int limit;
    private final Runnable changed;
    private Aspect aspect;
    private int amount;

    public RailEssentiaTank(int limit, Runnable changed) {
        this.limit = limit;
        this.changed = changed;
    }

    public Aspect aspect() { return aspect; }
    public int amount() { return amount; }
    public int limit() { return limit; }

    @Override
    public AspectAmounts contents() {
        return aspect == null
                ? new AspectAmounts()
                : new AspectAmounts().add(aspect, amount);
    }

    @Override
    public int capacity(Aspect type) {
        // A null type always gets 0, so insert(null, ...) accepts nothing.
        return type != null && (amount == 0 || type.equals(aspect))
                ? limit
                : 0;
    }

    @Override
    public int insert(Aspect type, int count, boolean simulate) {
        if (count < 0) {
            throw new IllegalArgumentException("Negative essentia");
        }

        // Example with limit 64 and 50 Ignis stored: inserting 20 Ignis gives min(20, 64 - 50) =
        // 14, and inserting Aqua gives capacity 0, so max(0, -50) = 0.
        int accepted = Math.min(count, Math.max(0, capacity(type) - amount));

        if (!simulate && accepted > 0) {
            aspect = type;
            amount += accepted;
            changed.run();
        }

        return accepted;
    }

    @Override
    public int extract(Aspect type, int count, boolean simulate) {
        if (count < 0) {
            throw new IllegalArgumentException("Negative essentia");
        }

        int taken = type != null && type.equals(aspect)
                ? Math.min(count, amount)
                : 0;

        if (!simulate && taken > 0) {
            amount -= taken;

            // Clearing the aspect here lets a different aspect be inserted once the tank is empty.
            if (amount == 0) {
                aspect = null;
            }

            changed.run();
        }

        return taken;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        AspectNbt.write(tag, contents());
        return tag;
    }

    public void load(CompoundTag tag) {
        // Both fields are reset before the tag is read, so any tag that does not hold exactly one
        // positive aspect leaves the tank empty.
        AspectAmounts contents = AspectNbt.read(tag, TCAspects.catalog()).amounts();
        aspect = null;
        amount = 0;

        if (contents.size() == 1) {
            Aspect type = contents.aspects().get(0);
            // Stored amounts are clamped to the range 0 to limit, so 100 saved with a limit of 64
            // loads as 64.
            int value = Math.min(limit, Math.max(0, contents.amount(type)));

            if (value > 0) {
                aspect = type;
                amount = value;
            }
        }
    }
}
