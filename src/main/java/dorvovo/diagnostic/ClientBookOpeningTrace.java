/*
 * Client-only logging that wraps the screen opening event for the research browser. The first
 * handler logs the requested screen before other listeners run, and the second logs the final
 * cancel state and screen after them. Both write through BookOpeningTrace.log, so they print only
 * when tracing is on.
 */
package dorvovo.diagnostic;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.client.ClientBookSession;
import tc4revival.client.ResearchBrowserScreen;

/**
 * Registered only on the client, where screen events fire.
 */
@Mod.EventBusSubscriber(modid = "dorvovo", value = Dist.CLIENT)
public final class ClientBookOpeningTrace {
    /**
     * Highest priority records the request before any listener can cancel or replace the screen.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void before(ScreenEvent.Opening event) {
        if (event.getNewScreen() instanceof ResearchBrowserScreen)
            BookOpeningTrace.log("screen requested", event.getNewScreen().getClass().getName());
    }

    /**
     * Lowest priority shows what other listeners did to the event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void after(ScreenEvent.Opening event) {
        // Checks the book session rather than the screen type, so a canceled or replaced screen is
        // still logged.
        if (ClientBookSession.active())
            BookOpeningTrace.log("screen event result", "canceled=" + event.isCanceled()
                    + ", screen=" + (event.getNewScreen() == null ? "null" : event.getNewScreen().getClass().getName()));
    }
}
