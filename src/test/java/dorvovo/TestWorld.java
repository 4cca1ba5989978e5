package dorvovo;

import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;

import forgestart.ForgeStart;

/** The mod started once per test JVM (one test class) the way Forge starts it, with a world to act in. */
public final class TestWorld {
    private static MinecraftServer server;

    private TestWorld() {}

    /** Starts the mod with these mods loaded; a test class calls it once, in @BeforeAll. */
    public static MinecraftServer start(String... mods) {
        if (server != null) throw new IllegalStateException("the mod starts once per JVM");
        try {
            server = ForgeStart.start(List.of(mods), Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    public static ServerLevel level() {
        return server.m_129783_();
    }

    /** A player standing in the overworld. */
    public static ServerPlayer player() {
        ServerPlayer player = new ServerPlayer(server, level(), new GameProfile(UUID.randomUUID(), "tester"));
        level().m_7967_(player);
        return player;
    }
}
