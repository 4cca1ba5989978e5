/*
 * Checks the Farmer's Delight knives made from the thaumium and void tool tiers. It covers their
 * registration, tier, attack damage and repair support, the void knife's effect on hit, and its
 * warp, which depends on the FARMER feature group.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.content.ThaumiumToolTier;
import tc4revival.content.VoidToolTier;
import tc4revival.content.WarpingGear;
import thaumcraft.api.IRepairable;
import vectorwing.farmersdelight.common.item.KnifeItem;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class FarmersDelightCompatTest {
    @BeforeAll
    static void start() {
        TestWorld.start("farmersdelight");
    }

    @Test
    void thaumicKnivesRegisteredAndVoidKnifeWarpsWhileEnabled() {
        KnifeItem thaumium = (KnifeItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", "thaumium_knife"));
        KnifeItem voidKnife = (KnifeItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", "void_knife"));
        // Each knife must return the shared tier instance itself, compared by identity.
        assertSame(ThaumiumToolTier.INSTANCE, thaumium.m_43314_());
        assertSame(VoidToolTier.INSTANCE, voidKnife.m_43314_());
        assertEquals(2.5F, thaumium.getAttackDamage());
        assertTrue(thaumium instanceof IRepairable && voidKnife instanceof IRepairable);

        // A hit with the void knife weakens its target for three seconds.
        ServerPlayer target = TestWorld.player();
        // The same test player is both target and attacker, and the effect left on the target must
        // report 60.
        voidKnife.m_7579_(new ItemStack(voidKnife), target, TestWorld.player());
        assertEquals(60, target.m_21124_(MobEffects.f_19613_).m_19557_());

        WarpingGear warping = (WarpingGear) voidKnife;
        // The void knife gives one warp while the group is on and none when it is off.
        assertEquals(1, warping.warp(new ItemStack(voidKnife), TestWorld.player()));
        RevivalFeatures.Group.FARMER.option().set(false);
        // The try/finally switches the group back on even if the assertion fails, because this
        // class has no after-each hook.
        try {
            assertEquals(0, warping.warp(new ItemStack(voidKnife), TestWorld.player()));
        } finally {
            RevivalFeatures.Group.FARMER.option().set(true);
        }
    }
}
