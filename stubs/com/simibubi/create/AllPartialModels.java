// Stand-in for Create 6: com.simibubi.create.AllPartialModels, only what dorvovo calls.
package com.simibubi.create;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.resources.ResourceLocation;

public class AllPartialModels {
    public static final PartialModel SHAFT_HALF = PartialModel.of(new ResourceLocation("create:block/shaft_half")),
        DEPLOYER_HAND_POINTING = PartialModel.of(new ResourceLocation("create:block/deployer/hand_pointing")),
        DEPLOYER_HAND_HOLDING = PartialModel.of(new ResourceLocation("create:block/deployer/hand_holding"));
}
