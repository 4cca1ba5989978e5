// Stand-in for Create 6: com.simibubi.create.api.behaviour.display.DisplaySource, only what dorvovo calls.
package com.simibubi.create.api.behaviour.display;

import com.simibubi.create.api.registry.SimpleRegistry;
import net.minecraft.world.level.block.Block;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;
import java.util.List;
import net.minecraft.network.chat.MutableComponent;

public abstract class DisplaySource {
    public static final SimpleRegistry.Multi<Block, DisplaySource> BY_BLOCK = SimpleRegistry.Multi.create();
    public static final List<MutableComponent> EMPTY = List.of();
    public abstract List<MutableComponent> provideText(DisplayLinkContext context, DisplayTargetStats stats);
    public int getPassiveRefreshTicks() { return 100; }
}
