// Stand-in for Create 6: com.simibubi.create.api.contraption.BlockMovementChecks, only what dorvovo calls.
package com.simibubi.create.api.contraption;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockMovementChecks {
    private static final List<MovementNecessaryCheck> NECESSARY = new ArrayList<>();
    private static final List<MovementAllowedCheck> ALLOWED = new ArrayList<>();
    private static final List<AttachedCheck> ATTACHED = new ArrayList<>();
    public static void registerMovementNecessaryCheck(MovementNecessaryCheck check) { NECESSARY.add(0, check); }
    public static void registerMovementAllowedCheck(MovementAllowedCheck check) { ALLOWED.add(0, check); }
    public static void registerAttachedCheck(AttachedCheck check) { ATTACHED.add(0, check); }
    public static boolean isMovementNecessary(BlockState state, Level world, BlockPos pos) {
        for (MovementNecessaryCheck c : NECESSARY) { CheckResult r = c.isMovementNecessary(state, world, pos); if (r != CheckResult.PASS) return r.toBoolean(); }
        // Falls back to any non-air block, where Create's own fallback checks more.
        return !state.m_60795_();
    }
    public static boolean isMovementAllowed(BlockState state, Level world, BlockPos pos) {
        for (MovementAllowedCheck c : ALLOWED) { CheckResult r = c.isMovementAllowed(state, world, pos); if (r != CheckResult.PASS) return r.toBoolean(); }
        // Allows every block that no check decides, where Create's fallback refuses some, such as
        // unbreakable ones.
        return true;
    }
    public static boolean isBlockAttachedTowards(BlockState state, Level world, BlockPos pos, Direction direction) {
        for (AttachedCheck c : ATTACHED) { CheckResult r = c.isBlockAttachedTowards(state, world, pos, direction); if (r != CheckResult.PASS) return r.toBoolean(); }
        // No block counts as attached unless a check says so, where Create's fallback knows many
        // attached blocks.
        return false;
    }
    @FunctionalInterface public interface MovementNecessaryCheck { CheckResult isMovementNecessary(BlockState state, Level world, BlockPos pos); }
    @FunctionalInterface public interface MovementAllowedCheck { CheckResult isMovementAllowed(BlockState state, Level world, BlockPos pos); }
    @FunctionalInterface public interface AttachedCheck { CheckResult isBlockAttachedTowards(BlockState state, Level world, BlockPos pos, Direction direction); }
    public enum CheckResult {
        SUCCESS, FAIL, PASS;
        public Boolean toBoolean() { return this == PASS ? null : this == SUCCESS; }
        public static CheckResult of(boolean b) { return b ? SUCCESS : FAIL; }
        public static CheckResult of(Boolean b) { return b == null ? PASS : b ? SUCCESS : FAIL; }
    }
}
