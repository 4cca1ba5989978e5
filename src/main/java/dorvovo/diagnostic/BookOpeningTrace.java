/*
 * Optional diagnostic logging for Thaumonomicon opening, controlled by one boolean config entry.
 * setup() sends research book lifecycle stages to log(), and two right-click handlers log
 * interactions made while holding the book. Nothing is written unless the entry is true.
 */
package dorvovo.diagnostic;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tc4revival.content.ThaumonomiconItem;

import thaumcraft.api.research.ResearchBookLifecycle;

/** Opt-in staged log from Thaumonomicon right click to Forge client screen opening. */
@Mod.EventBusSubscriber(modid = "dorvovo")
public final class BookOpeningTrace {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    private static final Logger LOG = LoggerFactory.getLogger("OmniverseBookTrace");

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // The flag defaults to false, so tracing must be turned on in the config.
        ENABLED = builder.comment("Log Thaumonomicon interaction and screen opening stages for troubleshooting.")
                .comment("记录魔导手册交互和屏幕打开阶段，供故障诊断",
                        "设置说明 / Setting: Log Thauminomicon interaction and screen opening stages for diagnosis",
                        "初始值 / Default: " + false + "; 可选 / Allowed: true, false",
                        "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("traceBookOpening", false);
        SPEC = builder.build();
    }

    /**
     * Each lifecycle event is logged under its stage name with its detail.
     */
    public static void setup() {
        ResearchBookLifecycle.registerObserver("dorvovo:opening_trace", 0,
                event -> log(event.stage().name(), event.detail()));
    }

    /**
     * Every trace line goes through this check, including those from the client-side trace.
     */
    public static void log(String stage, Object detail) {
        if (ENABLED.get()) LOG.info("[Omniverse book trace] {}: {}", stage, detail);
    }

    /**
     * Lowest priority and receiving canceled events let it log the final cancel state after other
     * handlers have run.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void item(PlayerInteractEvent.RightClickItem event) { interaction(event); }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void block(PlayerInteractEvent.RightClickBlock event) { interaction(event); }

    private static void interaction(PlayerInteractEvent event) {
        // Ignores interactions whose held item is not the Thaumonomicon.
        if (!ENABLED.get() || !(event.getItemStack().m_41720_() instanceof ThaumonomiconItem)) return;
        log(event.getClass().getSimpleName(), "side=" + event.getSide() + ", hand=" + event.getHand()
                + ", canceled=" + event.isCanceled() + ", spectator=" + event.getEntity().m_5833_()
                + ", item=" + ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_()));
    }
}
