package dorvovo.expansion;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Names the sky body a player looks at through the lens: sun, moon or stars. */
public final class CelestialNotes {
    // Looking within 10 degrees of the sun or moon counts as looking at it.
    private static final double AIM = Math.cos(Math.toRadians(10));

    public static String target(LocalPlayer player) {
        Level level = player.m_9236_();
        // Only the overworld has these bodies, and only open sky above the eyes shows them.
        if (!Level.f_46428_.equals(level.m_46472_()) || !level.m_45527_(BlockPos.m_274446_(player.m_146892_())))
            return null;
        Vec3 look = player.m_20154_();
        // The sun circles in the east-west plane: straight up at time of day 0 (noon), rising in
        // the east (+x); the moon is always opposite.
        double angle = level.m_46942_(1F) * Math.PI * 2;
        Vec3 sun = new Vec3(-Math.sin(angle), Math.cos(angle), 0);
        if (sun.f_82480_ > 0 && look.m_82526_(sun) >= AIM) return "sun";
        if (sun.f_82480_ < 0 && look.m_82526_(sun.m_82490_(-1)) >= AIM) return "moon";
        // Stars show while the sun is below the horizon, looking at least 30 degrees up.
        if (sun.f_82480_ < 0 && look.f_82480_ >= 0.5) return "stars";
        return null;
    }

    private CelestialNotes() {}
}
