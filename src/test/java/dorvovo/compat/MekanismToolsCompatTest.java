/*
 * Tests the Mekanism Tools paxels in two parts. The first checks that their material stats come
 * from the dorvovo-tools.toml server config, that each paxel repairs only with its own ingot, and
 * that the config comments carry Chinese and English lines. The second checks that the void
 * paxel's warp and self-repair work only while the MEKANISM group is on, and a try/finally
 * restores the group.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mekanism.tools.common.material.MaterialCreator;

import tc4revival.content.MaterialType;
import tc4revival.content.TCItems;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class MekanismToolsCompatTest {
    @BeforeAll
    static void start() {
        TestWorld.start("mekanismtools");
    }

    static MekanismToolsCompat.ThaumicPaxel paxel(String id) {
        return (MekanismToolsCompat.ThaumicPaxel) ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", id));
    }

    @Test
    void paxelsTakeStatsFromToolsConfig() {
        // The tools config must be registered under exactly this file name and as a server config.
        assertTrue(ModLoadingContext.get().getConfigs().stream()
                .anyMatch(c -> c.getFileName().equals("dorvovo-tools.toml") && c.getType() == ModConfig.Type.SERVER));
        MaterialCreator thaumium = paxel("thaumium_paxel").getMaterial();
        // The thaumium defaults are 1000 uses, enchantability 22, efficiency 7, damage 4 and
        // attack speed −2.4, and the void paxel has 300 uses.
        assertEquals(1000, thaumium.paxelMaxUses.get());
        assertEquals(22, thaumium.paxelEnchantability.get());
        assertEquals(7.0, thaumium.paxelEfficiency.get());
        assertEquals(4.0, thaumium.paxelDamage.get());
        assertEquals(-2.4, thaumium.paxelAtkSpeed.get(), 1e-6);
        assertEquals(300, paxel("void_paxel").getMaterial().paxelMaxUses.get());
        // Each paxel is repaired with its own ingot.
        ItemStack thaumiumIngot = new ItemStack(TCItems.material(MaterialType.THAUMIUM));
        assertTrue(thaumium.fallback.m_6282_().test(thaumiumIngot));
        assertFalse(paxel("void_paxel").getMaterial().fallback.m_6282_().test(thaumiumIngot));
        assertTrue(paxel("void_paxel").getMaterial().fallback.m_6282_().test(new ItemStack(TCItems.material(MaterialType.VOID))));
        // Each comment starts with the Chinese and English material lines, followed by a line
        // giving the default and the start of the allowed range.
        List<String> comment = thaumium.paxelDamage.getComment();
        assertEquals(List.of("Material values for 神秘锭", "Material values for thaumium"), comment.subList(0, 2));
        assertTrue(comment.get(2).startsWith("初始值 / Default: 4.0; 取值 / Allowed: 0.0.."), comment.get(2));
    }

    @Test
    void voidPaxelWarpsAndMendsOnlyWhileGroupOn() {
        var voidPaxel = (MekanismToolsCompat.VoidPaxel) paxel("void_paxel");
        ServerPlayer holder = TestWorld.player();
        // Fixed at 20 before both inventory ticks below, so the only difference between them is
        // the group setting.
        holder.f_19797_ = 20;
        ItemStack stack = new ItemStack(voidPaxel);
        // Damage starts at 10, so one point of repair shows as 9.
        stack.m_41721_(10);
        assertEquals(1, voidPaxel.warp(stack, holder));
        // One inventory tick with the group on mends one point, taking the damage from 10 to 9.
        voidPaxel.m_6883_(stack, TestWorld.level(), holder, 0, false);
        assertEquals(9, stack.m_41773_());
        RevivalFeatures.Group.MEKANISM.option().set(false);
        // With the group off, warp drops to 0 and the same tick leaves damage at 9. The finally
        // block switches the group back on, because this class has no after-each hook.
        try {
            assertEquals(0, voidPaxel.warp(stack, holder));
            voidPaxel.m_6883_(stack, TestWorld.level(), holder, 0, false);
            assertEquals(9, stack.m_41773_());
        } finally {
            RevivalFeatures.Group.MEKANISM.option().set(true);
        }
    }
}
