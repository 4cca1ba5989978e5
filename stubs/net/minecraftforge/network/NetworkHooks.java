// Stand-in for Forge 1.20.1: net.minecraftforge.network.NetworkHooks, only what dorvovo calls.
package net.minecraftforge.network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;
    // Server half of Forge's openScreen: the next container id, the provider's menu becomes the player's open menu.
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = containerSupplier.m_7208_(containerCounter, player.m_150109_(), player);
        // Unlike Forge, sends no packet or event.
        if (menu != null) player.f_36096_ = menu;
    }
}
