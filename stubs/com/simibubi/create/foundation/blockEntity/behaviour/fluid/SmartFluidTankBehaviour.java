// Stand-in for Create 6: com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour, only what dorvovo calls.
package com.simibubi.create.foundation.blockEntity.behaviour.fluid;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.fluid.SmartFluidTank;

public class SmartFluidTankBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<SmartFluidTankBehaviour> TYPE = new BehaviourType<>();
    private final SmartFluidTank primary = new SmartFluidTank();
    public SmartFluidTankBehaviour(SmartBlockEntity be) { super(be); }
    /**
     * Always TYPE; Create returns the type its constructor was given, such as INPUT.
     */
    public BehaviourType<?> getType() { return TYPE; }
    public SmartFluidTank getPrimaryHandler() { return primary; }
}
