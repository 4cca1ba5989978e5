/*
 * At the start of each client tick, while f_91073_ is set and the ancient forest feature is on,
 * switches the client option blueMagicalForest off and saves the config, so it keeps being forced
 * off while the feature stays enabled.
 */
package dorvovo.expansion;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.config.TCConfig;

import dorvovo.RevivalFeatures;

@Mod.EventBusSubscriber(modid = "dorvovo", value = Dist.CLIENT)
public final class AncientForestClient {
    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START || Minecraft.m_91087_().f_91073_ == null || !RevivalFeatures.ANCIENT_FOREST.get() || !TCConfig.CLIENT.blueMagicalForest.get()) return;
        TCConfig.CLIENT.blueMagicalForest.set(false);
        TCConfig.CLIENT.blueMagicalForest.save();
    }

    private AncientForestClient() {
    }
}
