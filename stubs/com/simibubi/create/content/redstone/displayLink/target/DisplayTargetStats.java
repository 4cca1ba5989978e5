// Stand-in for Create 6: com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats, only what dorvovo calls.
package com.simibubi.create.content.redstone.displayLink.target;

public record DisplayTargetStats(int maxRows, int maxColumns) {}
