// Stand-in for Create 6: com.simibubi.create.AllSoundEvents, only what dorvovo calls.
package com.simibubi.create;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class AllSoundEvents {
    public static final SoundEntry DEPOT_PLOP = new SoundEntry();
    public static class SoundEntry {
        /**
         * Plays nothing here, unlike Create, which plays the sound at the position.
         */
        public void playOnServer(Level world, BlockPos pos) {}
    }
}
