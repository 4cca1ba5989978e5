// Stand-in for Minecraft 1.20.1: net.minecraft.client.player.LocalPlayer, only what dorvovo calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /**
     * Spawns at the origin with yaw 0, unlike Minecraft, which uses the level's shared spawn.
     */
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, BlockPos.f_121853_, 0, profile); }
}
