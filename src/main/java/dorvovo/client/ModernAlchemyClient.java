/*
 * Registers the renderer for the convenient tube block entity during client-side renderer
 * registration on the mod event bus.
 */
package dorvovo.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import dorvovo.content.ModernAlchemy;

@Mod.EventBusSubscriber(modid = "dorvovo", value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModernAlchemyClient {
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModernAlchemy.CONVENIENT_TUBE_ENTITY.get(),
                ConvenientTubeRenderer::new);
    }

    private ModernAlchemyClient() {}
}
