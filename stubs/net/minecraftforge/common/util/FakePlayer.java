// Stand-in for Forge 1.20.1: net.minecraftforge.common.util.FakePlayer, only what dorvovo calls.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
    /**
     * Unlike Forge's FakePlayer, this overrides nothing, so it behaves as a plain ServerPlayer.
     */
    public FakePlayer(ServerLevel level, GameProfile name) { super(level.m_7654_(), level, name); }
}
