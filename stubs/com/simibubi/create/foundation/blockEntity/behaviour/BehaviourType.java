// Stand-in for Create 6: com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType, only what dorvovo calls.
package com.simibubi.create.foundation.blockEntity.behaviour;

public final class BehaviourType<T extends BlockEntityBehaviour> {
    private final String name;
    public BehaviourType(String name) { this.name = name; }
    public BehaviourType() { this(""); }
    public String getName() { return name; }
}
