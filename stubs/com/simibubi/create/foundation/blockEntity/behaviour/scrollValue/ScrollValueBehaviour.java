// Stand-in for Create 6: com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour, only what dorvovo calls.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBoard;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public class ScrollValueBehaviour extends BlockEntityBehaviour implements ValueSettingsBehaviour {
    public static final BehaviourType<ScrollValueBehaviour> TYPE = new BehaviourType<>();
    public int value, min, max = 1;
    public ScrollValueBehaviour(Component label, SmartBlockEntity be, ValueBoxTransform slot) { super(be); }
    public BehaviourType<?> getType() { return TYPE; }
    public ScrollValueBehaviour between(int min, int max) { this.min = min; this.max = max; return this; }
    /**
     * Formatter ignored; Create uses it for the shown value text.
     */
    public ScrollValueBehaviour withFormatter(Function<Integer, String> formatter) { return this; }
    public ScrollValueBehaviour onlyActiveWhen(Supplier<Boolean> condition) { return this; }
    /**
     * Stores the value unclamped with no callback; Create clamps it to min..max and notifies its
     * callback.
     */
    public void setValue(int value) { this.value = value; }
    public int getValue() { return value; }
    public void write(CompoundTag nbt, boolean clientPacket) { nbt.m_128405_("ScrollValue", value); }
    public void read(CompoundTag nbt, boolean clientPacket) { value = nbt.m_128451_("ScrollValue"); }
    public ValueSettingsBoard createBoard(Player player, BlockHitResult hitResult) { return new ValueSettingsBoard(); }
}
