// Stand-in for Create 6: com.simibubi.create.foundation.block.connected.CTType, only what dorvovo calls.
package com.simibubi.create.foundation.block.connected;

public interface CTType {}
