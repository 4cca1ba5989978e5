// Stand-in for Create 6: com.simibubi.create.AllTags, only what dorvovo calls.
package com.simibubi.create;

import net.minecraft.world.level.block.state.BlockState;

public class AllTags {
    public enum AllBlockTags {
        CONTRAPTION_INVENTORY_DENY;
        /**
         * Always false here; in Create this checks the block against the tag.
         */
        public boolean matches(BlockState state) { return false; }
    }
}
