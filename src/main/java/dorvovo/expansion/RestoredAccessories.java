package dorvovo.expansion;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import dorvovo.RevivalFeatures;

/** Server side of the cloud ring: one extra jump in mid-air until the player lands again. */
@Mod.EventBusSubscriber(modid = "dorvovo")
public final class RestoredAccessories {
    private static final String USED = "OmniverseCloudJump";

    /**
     * Sent by the client when jump is pressed in mid-air; the jump speed of a plain jump is given
     * again and fall distance is reset.
     */
    public static void cloudJump(ServerPlayer player) {
        if (!RevivalFeatures.Group.RESTORATION.enabled() || player.m_20096_() || player.m_150110_().f_35935_
                || player.m_21255_() || player.m_20202_() != null || player.getPersistentData().m_128471_(USED))
            return;
        boolean ring = false;
        for (int slot = 0; slot < player.m_150109_().m_6643_() && !ring; slot++)
            ring = player.m_150109_().m_8020_(slot).m_150930_(RestoredContent.CLOUD_RING.get());
        if (!ring) return;
        player.getPersistentData().m_128379_(USED, true);
        Vec3 motion = player.m_20184_();
        player.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, 0.42), motion.f_82481_);
        player.f_19789_ = 0;
        // Marks the motion as changed, so the server sends it to the client.
        player.f_19864_ = true;
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Landing gives the mid-air jump back.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player && player.m_20096_())
            player.getPersistentData().m_128473_(USED);
    }

    private RestoredAccessories() {}
}
