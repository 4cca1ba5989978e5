// Stand-in for Create 6: com.simibubi.create.foundation.block.connected.CTModel, only what dorvovo calls.
package com.simibubi.create.foundation.block.connected;

import net.minecraft.client.resources.model.BakedModel;

public class CTModel {
    protected final BakedModel originalModel;
    public CTModel(BakedModel originalModel, ConnectedTextureBehaviour behaviour) { this.originalModel = originalModel; }
}
