/*
 * Checks two tablet hooks: a workbench charger charging the wand held in slot 0 of a tablet block
 * entity through the VisChargingTargets lookup, and a mixin hook marking the fake player it
 * returns as a tablet worker. The charge helper finds a target for each charger and block entity
 * pair and runs it with a payment that grants every request, so results depend only on what the
 * target accepts.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.FakePlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;
import tc4revival.content.WorkbenchChargerBlockEntity;

import thaumcraft.api.devices.VisChargingTargets;
import ttmodern.TabletEntity;

import dorvovo.TestWorld;
import dorvovo.mixin.TinkererTabletWorkerMixin;

class TabletVisChargingTest {
    static final BlockState AIR = Blocks.f_50016_.m_49966_();

    @BeforeAll
    static void start() {
        TestWorld.start();
    }

    /**
     * Returns false when no charging target matches the pair; pay hands back the full amount
     * asked, so the charger's own stores never limit the result.
     */
    static boolean charge(WorkbenchChargerBlockEntity charger, BlockEntity target) {
        return VisChargingTargets.find(new VisChargingTargets.Context(charger, target)).map(c -> c.charge(new VisChargingTargets.Payment() {
            public BlockEntity target() { return target; }
            public WorkbenchChargerBlockEntity source() { return charger; }
            public int pay(Aspect aspect, Integer amount) { return amount; }
        })).orElse(false);
    }

    @Test
    void chargerFillsTheWandOnTheTablet() {
        // A fresh level on the test world's server holds the charger one block above the tablet.
        ServerLevel level = new ServerLevel(TestWorld.level().m_7654_(), MinecraftServer.OVERWORLD);
        WorkbenchChargerBlockEntity charger = new WorkbenchChargerBlockEntity(new BlockPos(0, 65, 0), AIR);
        level.m_151523_(charger);
        TabletEntity tablet = new TabletEntity(new BlockPos(0, 64, 0), AIR);
        level.m_151523_(tablet);
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        tablet.items.setStackInSlot(0, wand);
        assertTrue(charge(charger, tablet));
        // Each primal aspect on the wand ends at 5 after one charge.
        for (Aspect primal : TCAspects.catalog().primals()) assertEquals(5, ((CastingWandItem) wand.m_41720_()).vis(wand, primal));
        // The charge also leaves a DorvoVoTabletRepair key in the charger's persistent data.
        assertTrue(charger.getPersistentData().m_128441_("DorvoVoTabletRepair"));

        // With slot 0 emptied, and with an anonymous block entity that is no tablet, no target
        // matches and charge returns false.
        tablet.items.setStackInSlot(0, ItemStack.f_41583_);
        assertFalse(charge(charger, tablet));
        assertFalse(charge(charger, new BlockEntity(null, new BlockPos(1, 64, 0), AIR) {}));
    }

    @Test
    void tabletWorkerIsTagged() throws Exception {
        FakePlayer worker = new FakePlayer(TestWorld.level(), new GameProfile(UUID.randomUUID(), "tablet"));
        // The hook is private, so it is reached by reflection and called on an anonymous subclass
        // with a callback whose return value is the worker.
        Method hook = TinkererTabletWorkerMixin.class.getDeclaredMethod("omniverse$tabletWorker", CallbackInfoReturnable.class);
        hook.setAccessible(true);
        hook.invoke(new TinkererTabletWorkerMixin() {}, new CallbackInfoReturnable<>("actor", false, worker));
        assertTrue(worker.getPersistentData().m_128471_("dorvovo:tablet_worker"));
    }
}
