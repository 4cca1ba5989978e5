// Stand-in for Create 6: com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry, only what dorvovo calls.
package com.simibubi.create.foundation.block.connected;

public class CTSpriteShiftEntry {}
