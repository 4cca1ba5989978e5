/*
 * Exercises the restored devices: the slurry pump, the thaumium and void smelters, the flux
 * sponge, the everfull urn, both essentia transceivers and the cloud ring jump. Most tests place
 * blocks in a fresh ServerLevel built over the shared test server, so blocks from one test do not
 * reach another. The crucible part of the sponge test and the transceiver players use the shared
 * level. The restoration option that one test switches off is switched back on in a finally block.
 */
package dorvovo.expansion;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemAspects;
import tc4revival.content.AlembicBlockEntity;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import tc4revival.content.CrucibleBlockEntity;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.FluxGasBlock;
import tc4revival.content.FluxGooBlock;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class RestoredDevicesTest {
    /**
     * Block entities added directly with level.m_151523_ take this state, since only their
     * position and behaviour matter here.
     */
    static final BlockState AIR = Blocks.f_50016_.m_49966_();
    static Aspect ignis, aqua;

    @BeforeAll
    static void start() {
        TestWorld.start();
        ignis = TCAspects.catalog().require("ignis");
        aqua = TCAspects.catalog().require("aqua");
    }

    /**
     * Each call builds a new level, so positions can repeat between tests without collisions.
     */
    static ServerLevel level() {
        return new ServerLevel(TestWorld.level().m_7654_(), MinecraftServer.OVERWORLD);
    }

    @Test
    void pumpMovesSmeltedEssentiaIntoAlembic() {
        ServerLevel level = level();
        BlockPos pump = new BlockPos(0, 64, 0);
        // The smelter sits east of the pump, the pump faces east, and the alembic sits directly
        // above the pump.
        level.m_46597_(pump.m_121945_(Direction.EAST), RestoredContent.SMELTER.get().m_49966_());
        RestoredSmelter smelter = (RestoredSmelter) level.m_7702_(pump.m_121945_(Direction.EAST));
        smelter.smeltedAspects().add(ignis, 3).add(aqua, 2);
        level.m_46597_(pump, RestoredContent.PUMP.get().m_49966_().m_61124_(SlurryPump.FACING, Direction.EAST));
        AlembicBlockEntity alembic = new AlembicBlockEntity(pump.m_7494_(), AIR);
        level.m_151523_(alembic);
        SlurryPump.Tile tile = (SlurryPump.Tile) level.m_7702_(pump);

        // One tick moves a single unit. It takes aqua (2 stored) rather than ignis (3 stored),
        // leaving 1 aqua in the smelter.
        tile.tick();
        assertEquals(1, alembic.amount());
        assertEquals(aqua, alembic.aspect());
        assertEquals(1, smelter.smeltedAspects().amount(aqua));

        // One tick of time later the pump moves nothing, so transfers are spaced apart in time.
        level.advanceTime(1);
        tile.tick();
        assertEquals(1, alembic.amount());

        level.advanceTime(4);
        // After 5 ticks in total, the pump still moves nothing while restoration is off. Once it
        // is back on, the next tick moves the second aqua, emptying the smelter's aqua.
        RevivalFeatures.Group.RESTORATION.option().set(false);
        try {
            tile.tick();
            assertEquals(1, alembic.amount());
        } finally {
            RevivalFeatures.Group.RESTORATION.option().set(true);
        }
        tile.tick();
        assertEquals(2, alembic.amount());
        assertEquals(0, smelter.smeltedAspects().amount(aqua));
    }

    @Test
    void smelterVariants() {
        // Only the thaumium smelter is given a level; the values compared do not need one on the
        // void variant.
        RestoredSmelter thaumium = new RestoredSmelter(BlockPos.f_121853_, RestoredContent.SMELTER.get().m_49966_());
        RestoredSmelter voidMetal = new RestoredSmelter(BlockPos.f_121853_, RestoredContent.VOID_SMELTER.get().m_49966_());
        thaumium.m_142339_(level());
        // Worked numbers: thaumium exports every 5 with capacity 200 and turns 10 ignis into 9.
        // Void metal exports every 10 with capacity 400 and keeps all 10.
        assertEquals(5, thaumium.exportInterval());
        assertEquals(10, voidMetal.exportInterval());
        assertEquals(200, thaumium.capacity());
        assertEquals(400, voidMetal.capacity());
        var input = new tc4revival.aspect.AspectAmounts().add(ignis, 10);
        assertEquals(9, thaumium.smeltedYield(input).amount(ignis));
        assertEquals(10, voidMetal.smeltedYield(input).amount(ignis));
    }

    @Test
    void voidSmelterBoilsItemsWithItsFuelUpToItsCapacity() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(60, 64, 60);
        level.m_46597_(pos, RestoredContent.VOID_SMELTER.get().m_49966_());
        RestoredSmelter smelter = (RestoredSmelter) level.m_7702_(pos);
        // Redstone is given 250 ignis, so one item fits the capacity of 400 but two (500) would
        // not.
        ItemAspects.baseSession().register("minecraft:redstone", new AspectAmounts().add(ignis, 250));
        // The handler comes from the top face: slot 0 takes the items to boil and slot 1 the coal
        // fuel.
        IItemHandler items = smelter.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();
        items.insertItem(0, new ItemStack(Items.f_42451_, 2), false);
        items.insertItem(1, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "coal"))), false);
        for (int tick = 0; tick < 100; tick++) smelter.tick();
        // One item's 250 ignis fit in the void smelter's 400; the second would not, so it waits.
        assertEquals(250, smelter.smeltedAspects().amount(ignis));
        assertEquals(1, items.getStackInSlot(0).m_41613_());
        // The coal slot is empty and the smelter reports burning, so the fuel was taken and is
        // being burned.
        assertTrue(items.getStackInSlot(1).m_41619_());
        assertTrue(smelter.burning());
    }

    @Test
    void spongeSoaksFluxAndCrucible() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(10, 64, 10);
        // Flux gas at offset (3, -3, 3) and goo at (-1, 0, 0) are removed when the sponge is
        // placed. Gas at (4, 0, 0) stays, so reach covers 3 on each axis but not 4 along x.
        level.m_46597_(pos.m_7918_(3, -3, 3), new FluxGasBlock().m_49966_());
        level.m_46597_(pos.m_7918_(-1, 0, 0), new FluxGooBlock().m_49966_());
        level.m_46597_(pos.m_7918_(4, 0, 0), new FluxGasBlock().m_49966_());
        BlockState sponge = RestoredContent.SPONGE.get().m_49966_();
        level.m_46597_(pos, sponge);
        assertTrue(level.m_8055_(pos.m_7918_(3, -3, 3)).m_60795_());
        assertTrue(level.m_8055_(pos.m_7918_(-1, 0, 0)).m_60795_());
        assertFalse(level.m_8055_(pos.m_7918_(4, 0, 0)).m_60795_());
        assertTrue(level.m_8055_(pos).m_60713_(RestoredContent.WET_SPONGE.get()));

        ServerPlayer player = TestWorld.player();
        BlockPos at = new BlockPos(20, 64, 20);
        CrucibleBlockEntity crucible = new CrucibleBlockEntity(at, AIR);
        TestWorld.level().m_151523_(crucible);
        // The crucible holds 500 water and 4 ignis. One use with the dry sponge empties both and
        // swaps the held item for a wet sponge.
        crucible.contents().fill(500, true);
        crucible.contents().aspects().add(ignis, 4);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(RestoredContent.SPONGE_ITEM.get()));
        UseOnContext use = new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, at, false));
        assertEquals(InteractionResult.CONSUME, RestoredContent.SPONGE_ITEM.get().m_6225_(use));
        assertEquals(0, crucible.contents().water());
        assertTrue(crucible.contents().aspects().isEmpty());
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_150930_(RestoredContent.WET_SPONGE_ITEM.get()));
        // A second use, on the now empty crucible with the wet sponge in hand, passes.
        assertEquals(InteractionResult.PASS, RestoredContent.SPONGE_ITEM.get().m_6225_(use));
    }

    @Test
    void urnFillsNeighbouringTank() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(30, 64, 30);
        level.m_46597_(pos, RestoredContent.URN.get().m_49966_());
        FluidTank tank = new FluidTank(1000);
        // The tank is exposed through an anonymous block entity at the diagonal offset (1, 0, 1).
        // Only the fluid handler capability is answered; every other capability is empty.
        level.m_151523_(new BlockEntity(null, pos.m_7918_(1, 0, 1), AIR) {
            public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                return cap == ForgeCapabilities.FLUID_HANDLER ? LazyOptional.of(() -> tank).cast() : LazyOptional.empty();
            }
        });
        EverfullUrn.Tile urn = (EverfullUrn.Tile) level.m_7702_(pos);
        // The first tick hands 25 to the tank and leaves 75 in the urn. One tick of time later
        // nothing more flows.
        urn.tick();
        assertEquals(25, tank.getFluidAmount());
        assertEquals(75, urn.getFluidInTank(0).getAmount());
        level.advanceTime(1);
        urn.tick();
        assertEquals(25, tank.getFluidAmount());

        // Aqua from a node in range boosts it: a full refill and a larger share this very tick.
        AuraNodeBlockEntity node = new AuraNodeBlockEntity(pos.m_7918_(0, 4, 0), AIR);
        level.m_151523_(node);
        node.configure(new AspectAmounts().add(aqua, 1), AuraNodeType.NORMAL, null, "urn", false);
        level.advanceTime(1);
        urn.tick();
        // The node's one aqua is used up. The urn refills to 1500, and the tank rises by 500, from
        // 25 to 525.
        assertEquals(525, tank.getFluidAmount());
        assertEquals(1500, urn.getFluidInTank(0).getAmount());
        assertEquals(0, node.aspects().amount(aqua));

        // An empty bucket used on it comes back full.
        ServerPlayer player = TestWorld.player();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42446_));
        assertEquals(InteractionResult.CONSUME, RestoredContent.URN.get().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
        assertSame(Fluids.f_76193_, ((BucketItem) player.m_21205_().m_41720_()).getFluid());
        // Filling the bucket takes 1000 from the urn, bringing it from 1500 down to 500.
        assertEquals(500, urn.getFluidInTank(0).getAmount());
    }

    @Test
    void transceiverMovesPipeEssentiaIntoJarInFront() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(40, 64, 40);
        // The input transceiver faces east, with the pipe directly west of it. The jar in front is
        // 3 blocks east and the one behind is 2 blocks west.
        level.m_46597_(pos, RestoredContent.TRANSCEIVER_INPUT.get().m_49966_().m_61124_(EssentiaTransceiver.FACING, Direction.EAST));
        // A one-element array lets the local Pipe class change a counter that the test then reads.
        int[] pipe = {3};
        class Pipe extends BlockEntity implements EssentiaTransport {
            Pipe() { super(null, pos.m_121945_(Direction.WEST), AIR); }
            public boolean canOutput(Direction side) { return true; }
            public Aspect essentiaType(Direction side) { return ignis; }
            /**
             * Each take lowers the counter and yields one unit, so one tick should take exactly
             * once.
             */
            public int takeEssentia(Aspect aspect, int amount, Direction side) { pipe[0]--; return 1; }
        }
        level.m_151523_(new Pipe());
        EssentiaJarBlockEntity front = new EssentiaJarBlockEntity(pos.m_5484_(Direction.EAST, 3), AIR), behind = new EssentiaJarBlockEntity(pos.m_5484_(Direction.WEST, 2), AIR);
        level.m_151523_(front);
        level.m_151523_(behind);
        EssentiaTransceiver.Tile tile = (EssentiaTransceiver.Tile) level.m_7702_(pos);
        tile.tick();
        assertEquals(2, pipe[0]);
        assertEquals(1, front.amount());
        assertEquals(0, behind.amount());
        // Moving essentia reveals no aspects on the tile.
        assertTrue(tile.revealedAspects().isEmpty());
    }

    @Test
    void outputTransceiverPullsFromAJarIntoThePipeBehind() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(50, 64, 50);
        // The output transceiver faces east, toward a jar 3 blocks away. The pipe behind it, to
        // the west, asks for ignis with suction 64.
        level.m_46597_(pos, RestoredContent.TRANSCEIVER_OUTPUT.get().m_49966_().m_61124_(EssentiaTransceiver.FACING, Direction.EAST));
        int[] pipe = {0};
        class Pipe extends BlockEntity implements EssentiaTransport {
            Pipe() { super(null, pos.m_121945_(Direction.WEST), AIR); }
            public boolean canInput(Direction side) { return true; }
            public int suction(Direction side) { return 64; }
            public Aspect suctionType(Direction side) { return ignis; }
            /**
             * Every amount offered is accepted and added to the counter, so the counter equals
             * what was moved.
             */
            public int addEssentia(Aspect aspect, int amount, Direction side) { pipe[0] += amount; return amount; }
        }
        level.m_151523_(new Pipe());
        EssentiaJarBlockEntity jar = new EssentiaJarBlockEntity(pos.m_5484_(Direction.EAST, 3), AIR);
        level.m_151523_(jar);
        jar.addToContainer(ignis, 3);
        ((EssentiaTransceiver.Tile) level.m_7702_(pos)).tick();
        // One tick moves a single unit: the pipe receives 1 and the jar drops from 3 to 2.
        assertEquals(1, pipe[0]);
        assertEquals(2, jar.amount());
    }

    /**
     * The sending player is set before the CloudJump packet is sent to the server. The assertions
     * that follow read the player straight after the call.
     */
    static void jumpPacket(ServerPlayer player) {
        net.minecraftforge.network.simple.SimpleChannel.setClientSender(player);
        ExpansionNetwork.CHANNEL.sendToServer(new ExpansionNetwork.CloudJump());
    }

    @Test
    void cloudJumpOncePerLanding() {
        ServerPlayer player = TestWorld.player();
        player.m_20334_(0, -0.8, 0);
        jumpPacket(player);
        // Without the ring, the packet leaves the downward speed of -0.8 unchanged.
        assertEquals(-0.8, player.m_20184_().f_82480_, 1e-9);

        // With the ring in the inventory, a jump lifts the vertical speed to at least 0.42. It
        // also resets the field set to 5 back to 0.
        player.m_150109_().m_36054_(new ItemStack(RestoredContent.CLOUD_RING.get()));
        player.f_19789_ = 5;
        jumpPacket(player);
        assertTrue(player.m_20184_().f_82480_ >= 0.42);
        assertEquals(0, player.f_19789_);

        // A second packet before another landing is ignored: the speed stays at -0.8.
        player.m_20334_(0, -0.8, 0);
        jumpPacket(player);
        assertEquals(-0.8, player.m_20184_().f_82480_, 1e-9);

        // One end-phase player tick with the landed flag set, then cleared, makes the jump
        // available again.
        player.m_6853_(true);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        player.m_6853_(false);
        jumpPacket(player);
        assertTrue(player.m_20184_().f_82480_ >= 0.42);
    }
}
