// Stand-in for Create 6: com.simibubi.create.foundation.block.connected.CTSpriteShifter, only what dorvovo calls.
package com.simibubi.create.foundation.block.connected;

import net.minecraft.resources.ResourceLocation;

public class CTSpriteShifter {
    public static CTSpriteShiftEntry getCT(CTType type, ResourceLocation blockTexture, ResourceLocation connectedTexture) { return new CTSpriteShiftEntry(); }
}
