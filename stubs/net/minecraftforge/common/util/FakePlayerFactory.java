// Stand-in for Forge 1.20.1: net.minecraftforge.common.util.FakePlayerFactory, only what dorvovo calls.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
    private static final GameProfile MINECRAFT = new GameProfile(UUID.fromString("41C82C87-7AfB-4024-BA57-13D2C99CAE77"), "[Minecraft]");
    /**
     * Entries are never removed here; Forge drops a level's fake players when it unloads.
     */
    private static final Map<List<Object>, FakePlayer> FAKE_PLAYERS = new HashMap<>();
    public static FakePlayer getMinecraft(ServerLevel level) { return get(level, MINECRAFT); }
    public static FakePlayer get(ServerLevel level, GameProfile username) { return FAKE_PLAYERS.computeIfAbsent(List.of(level, username), k -> new FakePlayer(level, username)); }
}
