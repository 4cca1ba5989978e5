/*
 * Tests CreateBehaviourMixin by calling its static omniverse$device hook directly through
 * reflection, with a fresh cancellable CallbackInfoReturnable for each lookup of a Create
 * behaviour type on a block entity. A cancelled callback means the hook supplied a behaviour, and
 * its return value is that behaviour. The tests then drive the returned belt processing or belt
 * input behaviour against linked item mirrors, a workbench charger over a belt, a pedestal and a
 * crucible. TestWorld is started once with create before any test runs. The CREATE feature group
 * and the charger's extended support config are shared settings, so any test that switches one off
 * turns it back on in a finally block.
 */
package dorvovo.mixin;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.registries.ForgeRegistries;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import tc4revival.config.TCConfig;
import tc4revival.content.ArcaneRecipe;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.CrucibleBlockEntity;
import tc4revival.content.ItemMirrorBlock;
import tc4revival.content.ItemMirrorBlockEntity;
import tc4revival.content.ItemMirrorItem;
import tc4revival.content.TCArcane;
import thaumcraft.api.devices.DeviceExtensions;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;
import dorvovo.compat.create.CreateDevices;

class CreateBehaviourMixinTest {
    @BeforeAll
    static void start() {
        TestWorld.start("create");
    }

    /**
     * setAccessible lets the call reach the hook even if it is not public, and invoke gets null as
     * its receiver, which works only because the hook is static. The callback is built cancellable
     * (second argument true), so the hook can cancel it and set a return value. A result that is
     * not cancelled means the hook left the lookup to the block entity itself.
     */
    static CallbackInfoReturnable<Object> lookup(BlockEntity entity, BehaviourType<?> type) throws Exception {
        Method hook = CreateBehaviourMixin.class.getDeclaredMethod("omniverse$device", BlockEntity.class, BehaviourType.class, CallbackInfoReturnable.class);
        hook.setAccessible(true);
        var result = new CallbackInfoReturnable<Object>("get", true);
        hook.invoke(null, entity, type, result);
        return result;
    }

    @Test
    void beltFindsTheMirrorBridgeBehaviour() throws Exception {
        var mirror = new ItemMirrorBlockEntity(new BlockPos(0, 64, 0), TCArcane.ITEM_MIRROR.get().m_49966_());
        mirror.m_142339_(TestWorld.level());
        // The mirror must be attached to the test level before the lookup, as the later belt tests
        // also do.
        var found = lookup(mirror, BeltProcessingBehaviour.TYPE);
        assertTrue(found.isCancelled());
        var bridge = DeviceExtensions.component(mirror, CreateDevices.MIRROR).orElseThrow();
        // assertSame proves the hook returns the very behaviour held by the mirror's
        // CreateDevices.MIRROR component, not a new object for each lookup.
        assertSame(bridge.getBehaviour(BeltProcessingBehaviour.TYPE), found.getReturnValue());
        assertNotNull(found.getReturnValue());

        // A bare BlockEntity that carries the mirror block state but has no level is not handled,
        // so the block state alone is not enough.
        assertFalse(lookup(new BlockEntity(null, new BlockPos(2, 64, 0), TCArcane.ITEM_MIRROR.get().m_49966_()), BeltProcessingBehaviour.TYPE).isCancelled());
        // With the CREATE group off, the same mirror gets no behaviour. The option is restored in
        // finally because every later test expects it on.
        RevivalFeatures.Group.CREATE.option().set(false);
        try {
            assertFalse(lookup(mirror, BeltProcessingBehaviour.TYPE).isCancelled());
        } finally {
            RevivalFeatures.Group.CREATE.option().set(true);
        }
    }

    @Test
    void beltFeedsALinkedMirrorAndTheOtherPutsTheItemOnTheBeltBelowIt() throws Exception {
        var level = TestWorld.level();
        var state = TCArcane.ITEM_MIRROR.get().m_49966_().m_61124_(ItemMirrorBlock.FACING, Direction.SOUTH);
        var binder = new ItemStack(new ItemMirrorItem());
        BlockPos[] at = {new BlockPos(20, 65, 0), new BlockPos(24, 65, 0)};
        var belts = new BeltBlockEntity[2];
        // Each pass places a south-facing mirror, binds it with the same binder stack so the two
        // mirrors become linked, and adds a belt entity at at[i].m_7495_().
        for (int i = 0; i < 2; i++) {
            level.m_46597_(at[i], state);
            ItemMirrorItem.bind(binder, TestWorld.player(), (ItemMirrorBlockEntity) level.m_7702_(at[i]));
            level.m_151523_(belts[i] = new BeltBlockEntity(null, at[i].m_7495_(), Blocks.f_50016_.m_49966_()));
        }
        // Only the feeding belt is given a speed. The receiving belt keeps the speed a new
        // BeltBlockEntity starts with.
        belts[0].setSpeed(32);
        var mirror = (BeltProcessingBehaviour) lookup(level.m_7702_(at[0]), BeltProcessingBehaviour.TYPE).getReturnValue();
        var item = new TransportedItemStack(new ItemStack(Items.f_42451_, 4));
        // REMOVE means the mirror took the item off the first belt. The handler's callback does
        // nothing, so the result does not depend on it being called.
        assertEquals(BeltProcessingBehaviour.ProcessingResult.REMOVE, mirror.handleReceivedItem(item, new TransportedItemStackHandlerBehaviour(belts[0], (distance, action) -> {})));
        var below = belts[1].getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow();
        // The 4 matches the four-item stack fed in, so the whole stack reached the other mirror's
        // belt through the link without being split.
        assertEquals(4, below.getStackInSlot(0).m_41613_());
    }

    @Test
    void chargerOverABeltCraftsAnArcaneRecipePaidFromANodeUnlessExtendedSupportIsOff() throws Exception {
        var level = TestWorld.level();
        // A test arcane recipe, one Items.f_42451_ to Items.f_41978_ for 1 ignis, is added to a
        // copy of the level's existing recipes, and the list is passed back through m_44024_, so
        // the charger finds it without a data pack.
        var recipes = new ArrayList<Recipe<?>>(level.m_7465_().m_44051_());
        var ignis = TCAspects.catalog().require("ignis");
        recipes.add(new ArcaneRecipe(new ResourceLocation("dorvovo:test_torch"), List.of(Ingredient.m_43929_(Items.f_42451_)), Map.of(ignis, 1), new ItemStack(Items.f_41978_)));
        level.m_7465_().m_44024_(recipes);
        var at = new BlockPos(30, 65, 0);
        level.m_46597_(at, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thaumcraft", "workbench_charger")).m_49966_());
        var belt = new BeltBlockEntity(null, at.m_7495_(), Blocks.f_50016_.m_49966_());
        level.m_151523_(belt);
        // The node sits one block along x from the charger and holds 200 of each primal, enough to
        // pay for the craft.
        var node = new AuraNodeBlockEntity(at.m_7918_(1, 0, 0), Blocks.f_50016_.m_49966_());
        level.m_151523_(node);
        var aspects = new AspectAmounts();
        for (var primal : TCAspects.catalog().primals()) aspects.add(primal, 200);
        node.configure(aspects, AuraNodeType.NORMAL, null, "charger", false);
        var charger = (BeltProcessingBehaviour) lookup(level.m_7702_(at), BeltProcessingBehaviour.TYPE).getReturnValue();
        var item = new TransportedItemStack(new ItemStack(Items.f_42451_));
        var outputs = new ArrayList<ItemStack>();
        // Each time the charger hands an action to the belt, the callback applies it to the item
        // and collects every output stack, so outputs records what was crafted.
        var handler = new TransportedItemStackHandlerBehaviour(belt, (distance, action) -> action.apply(item).getOutputs().forEach(out -> outputs.add(out.stack)));
        TCConfig.SERVER.workbenchChargerExtendedSupport.set(false);
        try {
            // With extended support off, the charger answers PASS and lets the item go by. The
            // option is restored before the holding phase, which then runs with support on.
            assertEquals(BeltProcessingBehaviour.ProcessingResult.PASS, charger.handleReceivedItem(item, handler));
        } finally {
            TCConfig.SERVER.workbenchChargerExtendedSupport.set(true);
        }
        // Up to 40 calls act as belt ticks while the item is held. Each must answer HOLD, and the
        // loop stops as soon as the callback has collected an output.
        for (int tick = 0; tick < 40 && outputs.isEmpty(); tick++) assertEquals(BeltProcessingBehaviour.ProcessingResult.HOLD, charger.handleHeldItem(item, handler));
        assertEquals(1, outputs.size());
        assertSame(Items.f_41978_, outputs.get(0).m_41720_());
        // 200 minus 100 leaves 100, so the one craft with a cost of 1 ignis drew 100 ignis from
        // the node.
        assertEquals(100, node.aspects().amount(ignis));
    }

    @Test
    void beltPutsOneItemOnAPedestal() throws Exception {
        var pedestal = new ArcanePedestalBlockEntity(new BlockPos(8, 64, 0), TCArcane.ARCANE_PEDESTAL.get().m_49966_());
        pedestal.m_142339_(TestWorld.level());
        var input = (DirectBeltInputBehaviour) lookup(pedestal, DirectBeltInputBehaviour.TYPE).getReturnValue();
        // Offering 5 returns a remainder of 4, so the pedestal takes a single item.
        assertEquals(4, input.handleInsertion(new ItemStack(Items.f_42451_, 5), Direction.EAST, false).m_41613_());
        assertEquals(1, pedestal.m_8020_(0).m_41613_());
        assertSame(Items.f_42451_, pedestal.m_8020_(0).m_41720_());
        assertTrue(input.isOccupied(Direction.EAST));
        // Once the pedestal is occupied, a second offer of 5 comes back whole.
        assertEquals(5, input.handleInsertion(new ItemStack(Items.f_42451_, 5), Direction.EAST, false).m_41613_());
    }

    @Test
    void crucibleBridgeTakesOneBeltItemAtATime() throws Exception {
        var crucible = new CrucibleBlockEntity(new BlockPos(4, 64, 0), TCArcane.CRUCIBLE.get().m_49966_());
        crucible.m_142339_(TestWorld.level());
        var input = (DirectBeltInputBehaviour) lookup(crucible, DirectBeltInputBehaviour.TYPE).getReturnValue();
        // Like the pedestal, the crucible's belt input takes one item of 5 and then refuses
        // everything while occupied.
        assertEquals(4, input.handleInsertion(new ItemStack(Items.f_42451_, 5), Direction.EAST, false).m_41613_());
        assertTrue(input.isOccupied(Direction.EAST));
        assertEquals(5, input.handleInsertion(new ItemStack(Items.f_42451_, 5), Direction.EAST, false).m_41613_());
        // The crucible's CreateDevices.CRUCIBLE component shows the single item it holds through
        // visualStack.
        var bridge = DeviceExtensions.component(crucible, CreateDevices.CRUCIBLE).orElseThrow();
        assertEquals(1, bridge.visualStack().m_41613_());
        assertSame(Items.f_42451_, bridge.visualStack().m_41720_());
    }
}
