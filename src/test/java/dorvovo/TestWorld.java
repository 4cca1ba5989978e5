package dorvovo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.api.distmarker.Dist;

import forgestart.ForgeStart;

/** The mod started once per test JVM (one test class) the way Forge starts it, with a world to act in. */
public final class TestWorld {
    private static MinecraftServer server;

    private TestWorld() {}

    /** Starts the mod with these mods loaded; a test class calls it once, in @BeforeAll. */
    public static MinecraftServer start(String... mods) {
        // The server is kept in a static field, so each JVM starts once. A class that needs a
        // different mod set must run in its own JVM.
        if (server != null) throw new IllegalStateException("the mod starts once per JVM");
        try {
            // Starts on the client dist, so tests may build client-side menus and screens.
            server = ForgeStart.start(List.of(mods), Dist.CLIENT);
        } catch (Exception e) {
            // Wrapped so that @BeforeAll fails with the cause attached instead of declaring
            // checked exceptions.
            throw new IllegalStateException(e);
        }
        return server;
    }

    public static ServerLevel level() {
        return server.m_129783_();
    }

    /** A player standing in the overworld. */
    public static ServerPlayer player() {
        // A random UUID per call gives each player a separate identity, and so separate saved
        // knowledge.
        ServerPlayer player = new ServerPlayer(server, level(), new GameProfile(UUID.randomUUID(), "tester"));
        level().m_7967_(player);
        return player;
    }

    /** The recipe the start loaded from data/dorvovo/recipes/<path>.json. */
    public static Recipe<?> recipe(String path) {
        // A missing recipe fails as an assertion naming the path, not as a bare
        // NoSuchElementException.
        return server.m_129894_().m_44043_(new ResourceLocation("dorvovo", path)).orElseThrow(() -> new AssertionError("not loaded: " + path));
    }

    /** A fresh copy of the JSON in data/dorvovo/recipes/<path>.json, for a test that feeds it in itself. */
    public static JsonObject recipeJson(String path) {
        ResourceLocation id = new ResourceLocation("dorvovo", "recipes/" + path + ".json");
        // Parsed anew on every call, so a test may change the returned object without affecting
        // other callers.
        try (Reader reader = new InputStreamReader(ForgeStart.resources("data").m_215593_(id).m_215507_(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
