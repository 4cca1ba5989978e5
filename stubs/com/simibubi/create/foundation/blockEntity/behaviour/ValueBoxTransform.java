// Stand-in for Create 6: com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform, only what dorvovo calls.
package com.simibubi.create.foundation.blockEntity.behaviour;

public abstract class ValueBoxTransform {
    public abstract static class Sided extends ValueBoxTransform {}
}
