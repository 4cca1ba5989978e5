/*
 * Registers a command that builds a small essentia rig in a fixed empty area of the level. It runs
 * transfer cycles and checks jar amounts after each step. The checks cover nearest-receiver
 * choice, full receivers, closed ports, filters, restrictor weighting, several servos, and saving.
 * The first failed check aborts with an IllegalStateException whose message names the case. The
 * area is cleared afterwards, whether the checks pass or fail.
 */
package dorvovo.content;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AlembicBlockEntity;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.TCArcane;

@Mod.EventBusSubscriber(modid = "dorvovo")
public final class ModernAlchemyChecks {
    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        // Only sources that pass the level-2 check in requires may run "tc_inputs_verify".
        event.getDispatcher().register(Commands.m_82127_("tc_inputs_verify")
                .requires(s -> s.m_6761_(2)).executes(c -> {
                    // On success, the source gets a pass message and the command returns 1. On any
                    // exception, the source gets the failure text, and the exception is rethrown
                    // wrapped so the dispatcher also sees the command fail.
                    try {
                        verify(c.getSource().m_81372_());
                        c.getSource().m_288197_(
                                () -> Component.m_237113_(
                                        "Modern alchemy: nearest/full/restricted/filter/closed/multiple-servo/save checks PASS"
                                ),
                                false
                        );
                        return 1;
                    } catch (Exception exception) {
                        c.getSource().m_81352_(Component.m_237113_(
                                "Modern alchemy checks FAILED: " + exception
                        ));
                        throw new RuntimeException(exception);
                    }
                }));
    }

    /**
     * Turns a false condition into an IllegalStateException carrying the case name, which ends
     * verify at the first failing check.
     */
    private static void check(boolean condition, String message) {
        if (!condition) throw new IllegalStateException(message);
    }

    /**
     * Scans a 7 by 3 by 4 box, covering x 0..6, y 0..2 and z -1..2 from the origin, for 84
     * positions in all. Every one must be empty. This scan sits outside the try, so a non-empty
     * area throws before anything is placed and nothing is removed.
     */
    public static void verify(ServerLevel world) {
        BlockPos origin = new BlockPos(128, 100, 128);
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 3; y++) {
                for (int z = -1; z < 3; z++) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    // Load the chunk so the emptiness check sees the real block.
                    world.m_46745_(pos);
                    if (!world.m_46859_(pos)) {
                        throw new IllegalStateException(
                                "Test area 128,100,128 must be empty"
                        );
                    }
                    positions.add(pos);
                }
            }
        }
        try {
            Aspect air = TCAspects.catalog().require("aer");
            Aspect fire = TCAspects.catalog().require("ignis");
            // Lays a row of six tubes at y 1, running x 0..5, with jars beneath at x 0, 2 and 5.
            // The jar at x 0 is the source, at x 2 the near receiver, and at x 5 the far receiver.
            for (int x = 0; x < 6; x++) world.m_46597_(
                    origin.m_7918_(x, 1, 0),
                    ModernAlchemy.CONVENIENT_TUBE.get().m_49966_()
            );
            for (int x : new int[]{0, 2, 5}) {
                world.m_46597_(
                        origin.m_7918_(x, 0, 0),
                        TCArcane.ESSENTIA_JAR.get().m_49966_()
                );
            }
            EssentiaJarBlockEntity source
                    = (EssentiaJarBlockEntity) world.m_7702_(origin);
            EssentiaJarBlockEntity near
                    = (EssentiaJarBlockEntity) world.m_7702_(origin.m_7918_(2, 0, 0));
            EssentiaJarBlockEntity far
                    = (EssentiaJarBlockEntity) world.m_7702_(origin.m_7918_(5, 0, 0));
            ConvenientTubeBlockEntity start
                    = (ConvenientTubeBlockEntity) world.m_7702_(origin.m_7494_());
            // The tube above the source gets a downward servo, so each cycle pulls from the source
            // jar. Starting from 32, one unit should reach the nearer jar at x 2 and none the jar
            // at x 5.
            start.setServo(Direction.DOWN, true);
            source.addToContainer(air, 32);
            start.transferCycle();
            check(
                    source.amount() == 31 && near.amount() == 1 && far.amount() == 0,
                    "nearest receiver"
            );
            // Near goes from 1 to 64, which the test treats as full, so the next unit must go on
            // to far, leaving the source at 30.
            near.addToContainer(air, 63);
            start.transferCycle();
            check(far.amount() == 1 && source.amount() == 30, "full receiver must yield");
            // With both receivers at 64, the cycle must take nothing, so the source stays at 30.
            far.addToContainer(air, 63);
            start.transferCycle();
            check(source.amount() == 30, "all full must stop extraction");
            near.empty();
            far.empty();
            ConvenientTubeBlockEntity middle
                    = (ConvenientTubeBlockEntity) world.m_7702_(origin.m_7918_(1, 1, 0));
            // Closing the east port of the tube at x 1 cuts the row between start and both
            // receivers, so nothing moves.
            middle.flow().setOpen(Direction.EAST, false);
            start.transferCycle();
            check(source.amount() == 30, "closed port");
            middle.flow().setOpen(Direction.EAST, true);
            world.m_46597_(
                    origin.m_7918_(1, 1, 0),
                    ModernAlchemy.CONVENIENT_FILTER.get().m_49966_()
            );
            // Placing the filter block replaced the tube at x 1, so the block entity is fetched
            // again. The old reference no longer points at the block in the world.
            middle = (ConvenientTubeBlockEntity) world.m_7702_(origin.m_7918_(1, 1, 0));
            // A fire filter must block air. Switching it to air lets one unit through, leaving the
            // source at 29 and near at 1.
            middle.flow().filter(fire);
            start.transferCycle();
            check(source.amount() == 30, "filter rejection");
            middle.flow().filter(air);
            start.transferCycle();
            check(source.amount() == 29 && near.amount() == 1, "filter acceptance");
            // Adds a restrictor beside start with a jar below it. That jar is one block from
            // start, against two for near, yet the check expects near to receive the unit, so the
            // restrictor's weight must outweigh its shorter distance.
            world.m_46597_(
                    origin.m_7918_(0, 1, 1),
                    ModernAlchemy.CONVENIENT_RESTRICTOR.get().m_49966_()
            );
            world.m_46597_(
                    origin.m_7918_(0, 0, 1),
                    TCArcane.ESSENTIA_JAR.get().m_49966_()
            );
            EssentiaJarBlockEntity restricted = (EssentiaJarBlockEntity) world.m_7702_(
                    origin.m_7918_(0, 0, 1)
            );
            start.transferCycle();
            check(restricted.amount() == 0 && near.amount() == 2, "restricted path weight");
            // An alembic north of start, holding 8 air, gets a second servo. One cycle must then
            // move one unit from each servo, raising near by 2 and dropping the alembic to 7.
            world.m_46597_(
                    origin.m_7918_(0, 1, -1),
                    TCArcane.ALEMBIC.get().m_49966_()
            );
            AlembicBlockEntity upper = (AlembicBlockEntity) world.m_7702_(
                    origin.m_7918_(0, 1, -1)
            );
            upper.addToContainer(air, 8);
            start.setServo(Direction.NORTH, true);
            int total = near.amount();
            start.transferCycle();
            check(near.amount() == total + 2 && upper.amount() == 7, "multiple servos");
            // Saves start's tag and loads it into a fresh entity with the same position and state.
            // Both servo faces must come back set.
            CompoundTag saved = start.m_187482_();
            ConvenientTubeBlockEntity restored = new ConvenientTubeBlockEntity(
                    start.m_58899_(),
                    start.m_58900_()
            );
            restored.m_142466_(saved);
            check(
                    restored.servo(Direction.NORTH) && restored.servo(Direction.DOWN),
                    "servo persistence"
            );
            // The last check expects start's east face to report no input, no output and zero
            // suction, even after cycles have moved essentia through that face.
            check(
                    !start.canInput(Direction.EAST) && !start.canOutput(Direction.EAST)
                            && start.suction(Direction.EAST) == 0,
                    "independent of suction"
            );
        } finally {
            // Removes every position in the 84-block box, placed or not, so the area is empty
            // again for the next run.
            for (BlockPos pos : positions) world.m_7471_(pos, false);
        }
    }

    private ModernAlchemyChecks() {
    }
}
