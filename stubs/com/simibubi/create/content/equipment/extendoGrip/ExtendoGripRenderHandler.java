// Stand-in for Create 6: com.simibubi.create.content.equipment.extendoGrip.ExtendoGripRenderHandler, only what dorvovo calls.
package com.simibubi.create.content.equipment.extendoGrip;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

public class ExtendoGripRenderHandler {
    public static PartialModel pose;
}
