// Stand-in for Create 6: com.simibubi.create.foundation.render.BlockEntityRenderHelper, only what dorvovo calls.
package com.simibubi.create.foundation.render;

public class BlockEntityRenderHelper {}
