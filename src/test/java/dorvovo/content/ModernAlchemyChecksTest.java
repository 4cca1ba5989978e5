/*
 * Runs the tc_inputs_verify command through the started server's own dispatcher, as if typed. At
 * permission level 2 it returns 1, reports PASS and leaves its checked positions as air, while at
 * level 0 the same text fails to parse. When a stone block occupies its area, the command fails
 * with a "must be empty" message and leaves the block alone. Both tests share one world, so the
 * second test removes its stone afterwards.
 */
package dorvovo.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorvovo.TestWorld;

class ModernAlchemyChecksTest {
    /** The started server's own dispatcher, which a typed command runs through. */
    static CommandDispatcher<CommandSourceStack> DISPATCHER;

    @BeforeAll
    static void start() {
        // Starting the world returns the server, and the dispatcher is taken from its command
        // handler so commands run with the real registrations.
        DISPATCHER = TestWorld.start().m_129892_().m_82094_();
    }

    @Test
    void verifyCommandRunsTheTubeChecksAndClearsItsArea() throws CommandSyntaxException {
        // The third argument is the permission level; 2 is enough for the command to run.
        CommandSourceStack op = new CommandSourceStack(TestWorld.level(), null, 2);
        assertEquals(1, DISPATCHER.execute("tc_inputs_verify", op));
        assertTrue(op.successes.get(0).getString().contains("PASS"), op.successes.toString());
        // Both positions must be air after a passing run.
        assertTrue(TestWorld.level().m_46859_(new BlockPos(128, 101, 128)));
        assertTrue(TestWorld.level().m_46859_(new BlockPos(128, 100, 128)));

        // At permission level 0 the dispatcher throws a syntax exception instead of running the
        // command.
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("tc_inputs_verify", new CommandSourceStack(TestWorld.level(), null, 0)));
    }

    @Test
    void occupiedAreaFailsAndLeavesTheBlock() {
        BlockPos pos = new BlockPos(134, 102, 130);
        TestWorld.level().m_46597_(pos, Blocks.f_50069_.m_49966_());
        CommandSourceStack op = new CommandSourceStack(TestWorld.level(), null, 2);
        // A failed check surfaces as an exception from execute, after a failure message has been
        // recorded on the source.
        assertThrows(RuntimeException.class, () -> DISPATCHER.execute("tc_inputs_verify", op));
        assertTrue(op.failures.get(0).getString().contains("must be empty"), op.failures.toString());
        assertEquals(Blocks.f_50069_, TestWorld.level().m_8055_(pos).m_60734_());
        // Clears the stone so the shared world's area is empty again for any later run of the
        // check.
        TestWorld.level().m_7471_(pos, false);
    }
}
