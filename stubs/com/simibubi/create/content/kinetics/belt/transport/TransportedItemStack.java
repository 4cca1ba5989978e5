// Stand-in for Create 6: com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack, only what dorvovo calls.
package com.simibubi.create.content.kinetics.belt.transport;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class TransportedItemStack implements Comparable<TransportedItemStack> {
    public ItemStack stack;
    public float beltPosition, sideOffset, prevBeltPosition, prevSideOffset;
    public int angle, insertedAt;
    public boolean locked, lockedExternally;
    public TransportedItemStack(ItemStack stack) { this.stack = stack; }
    public TransportedItemStack copy() {
        TransportedItemStack c = new TransportedItemStack(stack.m_41777_());
        c.beltPosition = beltPosition; c.sideOffset = sideOffset; c.prevBeltPosition = prevBeltPosition; c.prevSideOffset = prevSideOffset;
        c.angle = angle; c.insertedAt = insertedAt; c.locked = locked; c.lockedExternally = lockedExternally;
        return c;
    }
    /**
     * Empty here; Create resets the item's fan processing state.
     */
    public void clearFanProcessingData() {}
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Item", stack.m_41739_(new CompoundTag()));
        tag.m_128350_("Pos", beltPosition); tag.m_128350_("PrevPos", prevBeltPosition);
        tag.m_128350_("Offset", sideOffset); tag.m_128350_("PrevOffset", prevSideOffset);
        tag.m_128405_("InSegment", insertedAt); tag.m_128405_("Angle", angle); tag.m_128379_("Locked", locked);
        return tag;
    }
    public static TransportedItemStack read(CompoundTag tag) {
        TransportedItemStack t = new TransportedItemStack(ItemStack.m_41712_(tag.m_128469_("Item")));
        t.beltPosition = tag.m_128457_("Pos"); t.prevBeltPosition = tag.m_128457_("PrevPos");
        t.sideOffset = tag.m_128457_("Offset"); t.prevSideOffset = tag.m_128457_("PrevOffset");
        t.insertedAt = tag.m_128451_("InSegment"); t.angle = tag.m_128451_("Angle"); t.locked = tag.m_128471_("Locked");
        return t;
    }
    /**
     * Orders by belt position, highest first, with no tie-break; Create breaks ties by insertedAt.
     */
    public int compareTo(TransportedItemStack o) { return Float.compare(o.beltPosition, beltPosition); }
}
