// Stand-in for Create 6: com.simibubi.create.foundation.block.connected.SimpleCTBehaviour, only what dorvovo calls.
package com.simibubi.create.foundation.block.connected;

public class SimpleCTBehaviour extends ConnectedTextureBehaviour {
    protected CTSpriteShiftEntry shift;
    public SimpleCTBehaviour(CTSpriteShiftEntry shift) { this.shift = shift; }
}
