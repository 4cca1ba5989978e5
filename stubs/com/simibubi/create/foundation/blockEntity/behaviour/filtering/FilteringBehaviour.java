// Stand-in for Create 6: com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour, only what dorvovo calls.
package com.simibubi.create.foundation.blockEntity.behaviour.filtering;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class FilteringBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<FilteringBehaviour> TYPE = new BehaviourType<>();
    private ItemStack filter = ItemStack.f_41583_;
    private Consumer<ItemStack> callback = s -> {};
    public FilteringBehaviour(SmartBlockEntity be, ValueBoxTransform slot) { super(be); }
    public BehaviourType<?> getType() { return TYPE; }
    public FilteringBehaviour withCallback(Consumer<ItemStack> callback) { this.callback = callback; return this; }
    /**
     * Accepts any stack and always returns true; Create returns false for stacks its filter
     * predicate rejects.
     */
    public boolean setFilter(ItemStack stack) { filter = stack.m_41777_(); callback.accept(filter); return true; }
    public void write(CompoundTag nbt, boolean clientPacket) { nbt.m_128365_("Filter", filter.m_41739_(new CompoundTag())); }
    public void read(CompoundTag nbt, boolean clientPacket) { filter = ItemStack.m_41712_(nbt.m_128469_("Filter")); }
    public ItemStack getFilter() { return filter; }
}
