// Stand-in for Create 0.5.1: com.simibubi.create.content.contraptions.render.NonStationaryLighter, only what dorvovo calls.
package com.simibubi.create.content.contraptions.render;

import com.jozufozu.flywheel.util.box.GridAlignedBB;
import com.simibubi.create.content.contraptions.Contraption;

public abstract class NonStationaryLighter<C extends Contraption> {
    protected final C contraption;
    public NonStationaryLighter(C contraption) { this.contraption = contraption; }
    public abstract GridAlignedBB getContraptionBounds();
}
