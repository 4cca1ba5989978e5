/*
 * Checks how aura materials behave under the Create integration, in a test world started once with
 * "create". It covers three things: a kill involving a deployer fake player or a crushing wheel
 * turns an aspect orb drop into solid aura, the spout mixin handlers pour liquid aura into a
 * casting wand, and using solid aura releases orbs. Every test that turns the AURA feature group
 * off restores it in finally, because the option is shared by the whole run.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidStack;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.aspect.TCAspects;
import tc4revival.content.AspectOrbEntity;
import tc4revival.content.TCItems;
import thaumcraft.api.aspects.AspectDropHandlers;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;
import dorvovo.mixin.CeiAuraFillingMixin;

class AuraMaterialsTest {
    @BeforeAll
    static void start() {
        TestWorld.start("create");
    }

    /**
     * The entity type is null and the entity sits in the test level. dropped stays empty until an
     * m_6469_ call leaves m_21224_ true. It then holds what convert returned at that moment, which
     * lets a conversion made during AuraDrops.crush be read afterwards.
     */
    static class Victim extends LivingEntity {
        Optional<AspectDropHandlers.Conversion> dropped = Optional.empty();
        Victim() { super(null, TestWorld.level()); }
        @Override public boolean m_6469_(DamageSource source, float amount) {
            boolean hurt = super.m_6469_(source, amount);
            if (m_21224_()) dropped = convert(this);
            return hurt;
        }
    }

    /**
     * Builds a one-point orb of the first primal aspect at (0, 64, 0) and asks AspectDropHandlers
     * to convert dropping it from victim. The result is empty when no conversion applies.
     */
    static Optional<AspectDropHandlers.Conversion> convert(LivingEntity victim) {
        var orb = new AspectOrbEntity(TestWorld.level(), 0, 64, 0, TCAspects.catalog().primals().get(0), 1);
        return AspectDropHandlers.convert(new AspectDropHandlers.Drop(TestWorld.level(), victim, orb));
    }

    @Test
    void deployerAndCrushingWheelKillsDropSolidAura() {
        var deployer = new DeployerFakePlayer(TestWorld.level(), new GameProfile(UUID.randomUUID(), "deployer"));
        var victim = new Victim();
        assertTrue(convert(victim).isEmpty());
        victim.m_6469_(new DamageSource(null, deployer), 5);
        // After a hit whose source entity is the deployer, the drop becomes solid aura at 6 per
        // conversion, delivered into the deployer's m_150109_ inventory.
        var conversion = convert(victim).orElseThrow();
        assertSame(AuraContent.SOLID.get(), conversion.stack().m_41720_());
        assertEquals(6, conversion.per());
        assertSame(deployer.m_150109_(), conversion.inventory());

        var crushed = new Victim();
        crushed.m_6469_(new DamageSource(null, deployer), 1);
        var wheel = new BlockPos(3, 64, 7);
        // The damage of 50 kills the victim inside crush, so Victim.dropped holds the wheel's
        // conversion. It has no inventory and a BypassCrushingWheel tag equal to what
        // NbtUtils.m_129224_ makes from the wheel position.
        AuraDrops.crush(wheel, crushed, new DamageSource(null), 50);
        var byWheel = crushed.dropped.orElseThrow();
        assertNull(byWheel.inventory());
        assertEquals(NbtUtils.m_129224_(wheel), byWheel.tag().m_128469_("BypassCrushingWheel"));
        // Outside crush, the same victim converts again by its earlier deployer hit, so the wheel
        // context does not outlast the call.
        assertSame(deployer.m_150109_(), convert(crushed).orElseThrow().inventory());

        RevivalFeatures.Group.AURA.option().set(false);
        try {
            assertTrue(convert(victim).isEmpty());
        } finally {
            RevivalFeatures.Group.AURA.option().set(true);
        }
    }

    /**
     * Invokes a static mixin handler by name through reflection, appending a fresh cancellable
     * CallbackInfoReturnable as the last argument. types must therefore include the callback
     * class. The method returns the value set when the handler cancelled, or null when it let the
     * call go on.
     */
    static Object hook(String name, Class<?>[] types, Object... args) throws Exception {
        Method m = CeiAuraFillingMixin.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        var result = new CallbackInfoReturnable<Object>(name, true);
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = result;
        m.invoke(null, all);
        return result.isCancelled() ? result.getReturnValue() : null;
    }

    @Test
    void spoutPoursLiquidAuraIntoAWandByMissingVis() throws Exception {
        var level = TestWorld.level();
        var wand = new ItemStack(TCItems.CASTING_WAND.get());
        var item = TCItems.CASTING_WAND.get();
        int capacity = item.capacity(wand);
        for (var aspect : TCAspects.catalog().primals()) item.setVis(wand, aspect, capacity - 49);
        var aura = new FluidStack(AuraContent.SOURCE.get(), 1000);
        Class<?>[] amount = {Level.class, ItemStack.class, FluidStack.class, CallbackInfoReturnable.class};
        Class<?>[] fill = {Level.class, int.class, ItemStack.class, FluidStack.class, CallbackInfoReturnable.class};
        // Each primal is 49 short of capacity, and the test expects one unit of fluid per 100
        // missing vis, rounded up. For example, with six primals (294 + 99) / 100 = 3.
        int needed = (TCAspects.catalog().primals().size() * 49 + 99) / 100;
        assertEquals(needed, hook("omniverse$amount", amount, level, wand, aura));
        // A fluid other than aura makes the handler not cancel, so hook returns null.
        assertNull(hook("omniverse$amount", amount, level, wand, new FluidStack(Fluids.f_76193_, 1000)));

        // Filling drains needed from the aura stack and empties the wand stack passed in. It
        // returns a new stack with every primal at capacity, and amount then reports -1 for it.
        var filled = (ItemStack) hook("omniverse$fill", fill, level, needed, wand, aura);
        assertEquals(1000 - needed, aura.getAmount());
        assertTrue(wand.m_41619_());
        for (var aspect : TCAspects.catalog().primals()) assertEquals(capacity, item.vis(filled, aspect));
        assertEquals(-1, AuraFilling.amount(filled, aura));
        // A wand with the Avaritia rod, gated without Avaritia, is vetoed from recharging: the spout pours nothing.
        var gated = new ItemStack(item);
        gated.m_41784_().m_128359_("rod", "dorvovo:infinity");
        assertEquals(-1, AuraFilling.amount(gated, aura));
        assertEquals(Boolean.TRUE, hook("omniverse$can", new Class<?>[] {Level.class, ItemStack.class, CallbackInfoReturnable.class}, level, new ItemStack(item)));
    }

    @Test
    void solidAuraReleasesSixOrbs() {
        var player = TestWorld.player();
        player.m_6034_(40, 64, 40);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(AuraContent.SOLID.get(), 2));
        var around = new AABB(35, 60, 35, 45, 70, 45);
        // With AURA off the use does not succeed and the held stack of 2 is untouched.
        RevivalFeatures.Group.AURA.option().set(false);
        try {
            assertFalse(AuraContent.SOLID.get().m_7203_(TestWorld.level(), player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        } finally {
            RevivalFeatures.Group.AURA.option().set(true);
        }
        assertEquals(2, player.m_21205_().m_41613_());
        // With AURA on, one use spends one item and spawns six one-point primal orbs inside the
        // box around the player at (40, 64, 40).
        AuraContent.SOLID.get().m_7203_(TestWorld.level(), player, InteractionHand.MAIN_HAND);
        var orbs = TestWorld.level().m_45976_(AspectOrbEntity.class, around);
        assertEquals(6, orbs.size());
        assertTrue(orbs.stream().allMatch(o -> o.amount() == 1 && TCAspects.catalog().primals().contains(o.aspect())));
        assertEquals(1, player.m_21205_().m_41613_());
    }
}
