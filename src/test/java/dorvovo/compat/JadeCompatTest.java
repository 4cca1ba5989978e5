/*
 * Tests the Jade tooltip for essentia jars. start captures the block component provider that
 * JadeCompat registers. tooltip() then runs that provider against small ITooltip and BlockAccessor
 * stubs, recording each element as width x height and each appended text as a string. The test
 * takes one player and jar through four steps: no goggles, goggles with no knowledge, knowledge
 * without fire, and knowledge with fire.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.ui.IElement;
import tc4revival.aspect.Aspect;
import tc4revival.client.ClientKnowledge;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.research.PlayerKnowledge;
import thaumcraft.api.IGoggles;

import dorvovo.TestWorld;

class JadeCompatTest {
    /**
     * Goggles whose in-game popups are always on; putting them on the player's head enables the
     * tooltip.
     */
    static final class Goggles extends Item implements IGoggles {
        Goggles() { super(new Item.Properties()); }
        @Override public boolean showIngamePopups(ItemStack stack, net.minecraft.world.entity.LivingEntity wearer) { return true; }
    }

    /**
     * Filled in start by the registration callback, and only the last provider registered is kept.
     */
    static IBlockComponentProvider provider;

    @BeforeAll
    static void start() {
        TestWorld.start("jade");
        new JadeCompat().registerClient((p, blockClass) -> provider = p);
    }

    static List<String> tooltip(Player player, BlockEntity be) {
        List<String> lines = new ArrayList<>();
        provider.appendTooltip(new ITooltip() {
            // Elements are recorded by size, which is why the icon appears as 11.0x9.0 in the
            // expected lists.
            public void add(IElement element) { lines.add(element.getSize().f_82470_ + "x" + element.getSize().f_82471_); }
            public void append(Component c) { lines.add(c.getString()); }
        }, new BlockAccessor() {
            public Player getPlayer() { return player; }
            public BlockEntity getBlockEntity() { return be; }
        }, null);
        return lines;
    }

    @Test
    void showsRevealedAspectsToGoggleWearer() {
        ServerPlayer player = TestWorld.player();
        EssentiaJarBlockEntity jar = new EssentiaJarBlockEntity(BlockPos.f_121853_, Blocks.f_50069_.m_49966_());
        jar.insert(Aspect.FIRE, 5, false);
        // Without goggles on the head, the jar produces no lines at all.
        assertEquals(List.of(), tooltip(player, jar));
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(new Goggles()));
        // With null client knowledge, the aspect shows as ? next to its amount of 5.
        ClientKnowledge.set(null);
        assertEquals(List.of("11.0x9.0", "? × 5"), tooltip(player, jar));
        PlayerKnowledge knowledge = new PlayerKnowledge();
        // Knowing only water still hides fire, and the name Ignis appears once fire has been added
        // to the pool.
        knowledge.changePool(Aspect.WATER, (short) 1);
        ClientKnowledge.set(knowledge);
        assertEquals(List.of("11.0x9.0", "? × 5"), tooltip(player, jar));
        knowledge.changePool(Aspect.FIRE, (short) 1);
        assertEquals(List.of("11.0x9.0", "Ignis × 5"), tooltip(player, jar));
        // A block entity that is not a jar produces nothing, even with the goggles on.
        assertEquals(List.of(), tooltip(player, new BlockEntity(null, BlockPos.f_121853_, Blocks.f_50069_.m_49966_())));
    }
}
