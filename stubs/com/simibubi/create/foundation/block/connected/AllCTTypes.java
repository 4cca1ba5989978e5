// Stand-in for Create 6: com.simibubi.create.foundation.block.connected.AllCTTypes, only what dorvovo calls.
package com.simibubi.create.foundation.block.connected;

public enum AllCTTypes implements CTType { HORIZONTAL, HORIZONTAL_KRYPPERS, VERTICAL, OMNIDIRECTIONAL, CROSS, RECTANGLE }
