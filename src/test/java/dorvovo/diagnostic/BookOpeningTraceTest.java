/*
 * Checks that book opening stages go to the OmniverseBookTrace log only while
 * BookOpeningTrace.ENABLED is set. An SLF4J provider is chosen by system property before the
 * server starts, so every logger is a Capture, and only lines from the OmniverseBookTrace logger
 * are formatted into LINES. The test posts a book right-click and an OPENED stage while tracing is
 * off and expects nothing. It then turns tracing on and drives, in order, a book right-click, a
 * pearl right-click, the OPENED stage, the mixin's opening handler and a screen opening event.
 * Four lines are expected, with none for the pearl.
 */
package dorvovo.diagnostic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.ILoggerFactory;
import org.slf4j.IMarkerFactory;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;
import org.slf4j.helpers.NOPMDCAdapter;
import org.slf4j.spi.MDCAdapter;
import org.slf4j.spi.SLF4JServiceProvider;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.client.ResearchBrowserScreen;
import tc4revival.content.TCItems;

import thaumcraft.api.research.ResearchBookLifecycle;

import dorvovo.TestWorld;
import dorvovo.mixin.BookOpeningTraceMixin;

class BookOpeningTraceTest {
    /**
     * Collects lines from every Capture logger; the test expects it empty until tracing is turned
     * on.
     */
    static final List<String> LINES = new ArrayList<>();

    /**
     * One class serves both as SLF4J service provider and as the logger it hands out; every level
     * is enabled so no call is filtered before it reaches the name check.
     */
    public static class Capture extends LegacyAbstractLogger implements SLF4JServiceProvider {
        public boolean isTraceEnabled() { return true; }
        public boolean isDebugEnabled() { return true; }
        public boolean isInfoEnabled() { return true; }
        public boolean isWarnEnabled() { return true; }
        public boolean isErrorEnabled() { return true; }
        protected String getFullyQualifiedCallerName() { return null; }
        /**
         * Placeholders are filled from the arguments, so LINES holds finished text that can be
         * compared to exact strings.
         */
        protected void handleNormalizedLoggingCall(Level level, Marker marker, String message, Object[] arguments, Throwable error) {
            if ("OmniverseBookTrace".equals(name)) LINES.add(MessageFormatter.basicArrayFormat(message, arguments));
        }
        /**
         * Each requested name gets a new Capture with that name, which the name check above then
         * reads.
         */
        public ILoggerFactory getLoggerFactory() { return name -> { Capture logger = new Capture(); logger.name = name; return logger; }; }
        public IMarkerFactory getMarkerFactory() { return new BasicMarkerFactory(); }
        public MDCAdapter getMDCAdapter() { return new NOPMDCAdapter(); }
        public String getRequestedApiVersion() { return "2.0.99"; }
        public void initialize() {}
    }

    @BeforeAll
    static void start() {
        // Must be set before the server starts, so SLF4J picks this provider when loggers are
        // first created.
        System.setProperty("slf4j.provider", Capture.class.getName());
        TestWorld.start();
    }

    @Test
    void bookOpeningStagesAreLoggedOnlyWhileTracing() throws Exception {
        ServerPlayer player = TestWorld.player();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TCItems.THAUMONOMICON.get()));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
        // OPENED is fired with "quiet" while tracing is off; neither event may log.
        ResearchBookLifecycle.fire(ResearchBookLifecycle.Stage.OPENED, "quiet");
        assertEquals(List.of(), LINES);

        BookOpeningTrace.ENABLED.set(true);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TCItems.PRIMORDIAL_PEARL.get()));
        // A right-click with the primordial pearl is expected to add no line.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
        ResearchBookLifecycle.fire(ResearchBookLifecycle.Stage.OPENED, "book");
        Method opening = BookOpeningTraceMixin.class.getDeclaredMethod("omniverse$opening", CallbackInfoReturnable.class);
        opening.setAccessible(true);
        // The mixin handler is private and static, so it is reached by reflection and given a
        // non-cancellable callback.
        opening.invoke(null, new CallbackInfoReturnable<>("open", false));
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(null, new ResearchBrowserScreen()));
        assertEquals(List.of(
                "[Omniverse book trace] RightClickItem: side=SERVER, hand=MAIN_HAND, canceled=false, spectator=false, item=thaumcraft:thaumonomicon",
                "[Omniverse book trace] OPENED: book",
                "[Omniverse book trace] server opening: entered",
                "[Omniverse book trace] screen requested: " + ResearchBrowserScreen.class.getName()), LINES);
    }
}
