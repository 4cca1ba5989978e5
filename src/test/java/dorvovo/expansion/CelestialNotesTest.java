/*
 * Tests which sky body a client player is looking at, and how the celestial lens hook names it.
 * player builds a client level advanced to a given time, with a player at 0, 64, 0 turned to the
 * given yaw and pitch. lens installs that player as the client's player and calls the mixin's
 * private static hook by reflection, passing a callback that carries an already computed result.
 * The test then reads back what the hook left in that callback.
 */
package dorvovo.expansion;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.network.LensPacket;

import dorvovo.TestWorld;
import dorvovo.mixin.CelestialLensMixin;

class CelestialNotesTest {
    @BeforeAll
    static void start() {
        TestWorld.start();
    }

    static LocalPlayer player(long time, float yRot, float xRot) {
        return player(Level.f_46428_, time, yRot, xRot);
    }

    static LocalPlayer player(net.minecraft.resources.ResourceKey<Level> dimension, long time, float yRot, float xRot) {
        ClientLevel level = new ClientLevel(dimension);
        level.advanceTime(time);
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "viewer"));
        player.m_7678_(0, 64, 0, yRot, xRot);
        return player;
    }

    /**
     * The client player must be set before the call, so that the hook sees this viewer.
     */
    static Optional<LensPacket> lens(LocalPlayer player, Optional<LensPacket> computed) throws Exception {
        Minecraft.m_91087_().f_91074_ = player;
        Method hook = CelestialLensMixin.class.getDeclaredMethod("omniverse$skyName", CallbackInfoReturnable.class);
        hook.setAccessible(true);
        CallbackInfoReturnable<Optional<LensPacket>> ci = new CallbackInfoReturnable<>("display", true, computed);
        hook.invoke(null, ci);
        return ci.getReturnValue();
    }

    @Test
    void lensNamesTheSunOverhead() throws Exception {
        // At time 6000, looking straight up (pitch -90) gives a sun packet for the overworld.
        LensPacket packet = lens(player(6000, 0, -90), Optional.empty()).orElseThrow();
        assertEquals("dorvovo.sky.sun", packet.name().getString());
        assertEquals(new ResourceLocation("minecraft", "overworld"), packet.dimension());
        LensPacket named = new LensPacket(packet.dimension(), Component.m_237113_("Node"), List.of(), Component.m_237119_());
        // An existing result comes back as the very same object, so the hook only fills in an
        // empty result.
        assertSame(named, lens(player(6000, 0, -90), Optional.of(named)).orElseThrow());
        // Looking level at the same time gives no packet.
        assertTrue(lens(player(6000, 0, 0), Optional.empty()).isEmpty());
    }

    @Test
    void targetFollowsTimeLookAndSky() {
        // At 18000, straight up gives the moon, pitch -60 gives stars and level gives nothing. At
        // 6000, pitch -60 finds nothing, so stars are not named by day.
        assertEquals("moon", CelestialNotes.target(player(18000, 0, -90)));
        assertEquals("stars", CelestialNotes.target(player(18000, 0, -60)));
        assertNull(CelestialNotes.target(player(18000, 0, 0)));
        assertNull(CelestialNotes.target(player(6000, 0, -60)));
        // At 1000 the sun is low: a shallow look (pitch -15) finds it at yaw -90 but not at yaw
        // 90.
        assertEquals("sun", CelestialNotes.target(player(1000, -90, -15)));
        assertNull(CelestialNotes.target(player(1000, 90, -15)));
        // The other dimension key gives nothing, even looking straight up at noon.
        assertNull(CelestialNotes.target(player(Level.f_46429_, 6000, 0, -90)));
        LocalPlayer roofed = player(6000, 0, -90);
        // A block placed 16 above the player blocks the view of the sun.
        roofed.m_9236_().m_46597_(new BlockPos(0, 80, 0), Blocks.f_50069_.m_49966_());
        assertNull(CelestialNotes.target(roofed));
    }
}
