/*
 * Sends ExpansionNetwork.CloudJump to the server once for each new press of the jump key, and only
 * while player.m_20096_() is false. The static wasDown field carries the key state from one client
 * tick to the next, so holding the key down sends a single request.
 */
package dorvovo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import dorvovo.expansion.ExpansionNetwork;

/** Sends the cloud-ring jump request when jump is pressed again in mid-air; the server decides. */
@Mod.EventBusSubscriber(modid = "dorvovo", value = Dist.CLIENT)
public final class CloudJumpClient {
    private static boolean wasDown;

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // The event fires in more than one phase, so only END is handled and the key is checked
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        boolean down = minecraft.f_91066_.f_92089_.m_90857_();
        if (player != null && down && !wasDown && !player.m_20096_())
            ExpansionNetwork.CHANNEL.sendToServer(new ExpansionNetwork.CloudJump());
        // This is stored even when there is no player, so a key already held when the player
        // appears does not count as a new press.
        wasDown = down;
    }

    private CloudJumpClient() {}
}
