// Stand-in for Create 6: com.simibubi.create.content.contraptions.ContraptionDisassemblyPacket, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

public class ContraptionDisassemblyPacket {}
