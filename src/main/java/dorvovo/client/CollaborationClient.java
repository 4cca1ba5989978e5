/*
 * Installs optional client integrations during mod setup; the Create, Ponder, Railcraft and
 * Sophisticated Backpacks hooks run only when those mods are loaded. The sinister and primal
 * compasses get a vanilla "angle" property whose target comes from ObeliskCompassItem.target on
 * the stack. Entity renderers for Create and Railcraft are registered with the same conditional
 * checks in the renderer event.
 */
package dorvovo.client;

import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

import dorvovo.compat.create.CreateArcaneClient;
import dorvovo.compat.ponder.OmniPonder;
import dorvovo.content.ObeliskCompassItem;

/** Client-only installation of optional presentation sources. */
@Mod.EventBusSubscriber(
        modid = "dorvovo",
        bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class CollaborationClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork defers this body to the main thread after the parallel setup phase, which is
        // where item properties are registered.
        event.enqueueWork(() -> {
            if (ModList.get().isLoaded("create")) {
                CreateArcaneClient.setup();
            }
            // Ponder scenes need both Create and the Ponder library present.
            if (ModList.get().isLoaded("create") && ModList.get().isLoaded("ponder")) {
                OmniPonder.register();
            }
            if (ModList.get().isLoaded("railcraft")) {
                ArcaneRailClient.setup();
            }
            if (ModList.get().isLoaded("sophisticatedbackpacks")) {
                BackpackClient.setup();
            }
            // Both compasses reuse the vanilla compass angle function, with only the source of the
            // target position replaced.
            for (String name : new String[] {"sinister_compass", "primal_compass"}) {
                ItemProperties.register(
                        ForgeRegistries.ITEMS.getValue(
                                new ResourceLocation("dorvovo", name)),
                        new ResourceLocation("angle"),
                        new CompassItemPropertyFunction((level, stack, entity) -> ObeliskCompassItem.target(stack)));
            }
        });
    }

    @SubscribeEvent
    public static void renderers(
            EntityRenderersEvent.RegisterRenderers event) {
        if (ModList.get().isLoaded("create")) {
            CreateArcaneClient.renderers(event);
        }
        if (ModList.get().isLoaded("railcraft")) {
            ArcaneRailClient.renderers(event);
        }
    }
}
