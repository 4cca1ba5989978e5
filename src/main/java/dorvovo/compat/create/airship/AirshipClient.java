/*
 * Client-side airship state and drawing. Network handlers store packet data in static fields and
 * maps, mostly keyed by entity id. The end-of-tick listener reads that data to resume controls,
 * animate the HUD values and draw route curves and anchor markers through the Outliner. The HUD
 * listener draws a speed bar, a prompt and a choice list from the same per-entity status tag. When
 * the world field is null, the tick listener clears most of this state.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.actors.trainControls.ControlsHandler;
import com.simibubi.create.content.contraptions.render.ContraptionEntityRenderer;
import com.simibubi.create.content.contraptions.render.ContraptionVisual;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import dev.engine_room.flywheel.lib.visualization.SimpleEntityVisualizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.createmod.catnip.animation.LerpedFloat;
import net.createmod.catnip.data.IntAttached;
import net.createmod.catnip.outliner.Outliner;
import net.createmod.catnip.theme.Color;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import org.lwjgl.glfw.GLFW;

public final class AirshipClient {
    /**
     * Holds the latest status tag per entity id, replaced whole by each status packet. Every 20
     * ticks, entries whose id the level no longer resolves are dropped.
     */
    private static final Map<Integer, CompoundTag> statuses = new HashMap<>();
    /**
     * The color is a dye index that is turned into RGB only when drawn; the key prefixes the
     * Outliner key of every segment.
     */
    private record DisplayCurve(String key, FlightCurve curve, int color, boolean emphasized) {}
    /**
     * Replaced only when a status carries DisplayRoutes, so a status without that list keeps the
     * previous curves.
     */
    private static final Map<Integer, List<DisplayCurve>> drivingCurves = new HashMap<>();
    /**
     * Holds a speed-bar fraction from 0 to 1, while promptSize is the prompt box width in pixels;
     * both restart at 0 when a different ship is steered.
     */
    private static final LerpedFloat displayedSpeed = LerpedFloat.linear();
    private static final LerpedFloat promptSize = LerpedFloat.linear();
    private static boolean showRoutes;
    /**
     * A value of -1 means no airship is being steered.
     */
    private static int drivingEntity = -1;
    private static Component prompt;
    private static AirshipNetwork.ResumeControls pendingControls;
    private static int pendingControlTicks;

    public static void resumeControls(AirshipNetwork.ResumeControls packet) {
        pendingControls = packet;
        // This is a 200-tick budget, spent one tick per client tick, so a ship that never becomes
        // ready drops the request after about ten seconds at 20 ticks per second.
        pendingControlTicks = 200;
    }

    // Waits until the ship and its controls block are loaded on the client, then takes over the controls again
    private static void resumePendingControls(Minecraft mc) {
        if (pendingControls == null) return;
        // The counter drops before any readiness check, so every waiting tick uses up budget.
        if (mc.m_91403_() == null || --pendingControlTicks <= 0) {
            pendingControls = null;
            return;
        }
        // A missing world or player, or a different dimension, only waits and keeps the request.
        if (mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91073_.m_46472_().m_135782_().equals(pendingControls.dimension())) return;
        // A matching numeric id is not enough: the ship's UUID must also equal the one in the
        // packet.
        if (!(mc.f_91073_.m_6815_(pendingControls.entity()) instanceof AirshipEntity ship) || ship.m_213877_()
                || !ship.m_20148_().equals(pendingControls.ship()) || ship.getContraption() == null) return;
        var info = ship.getContraption().getBlocks().get(pendingControls.local());
        // A missing or different block at the stored position cancels the request instead of
        // waiting.
        if (info == null || !info.f_74676_().m_60713_(AirshipContent.CONTROLS.get())) {
            pendingControls = null;
            return;
        }
        // Empties the pressed-key set so that controlling starts with no keys held.
        ControlsHandler.currentlyPressed.clear();
        ControlsHandler.startControlling(ship, pendingControls.local());
        pendingControls = null;
    }
    private static final List<IntAttached<String>> scheduleStations = new ArrayList<>();

    public static List<IntAttached<String>> scheduleStations() {
        // Returns an unmodifiable snapshot, so callers don't see later clears or refills.
        return List.copyOf(scheduleStations);
    }

    /**
     * Rebuilds the list from scratch; null data leaves it empty, and each entry pairs Distance
     * with Name.
     */
    public static void scheduleStations(CompoundTag data) {
        scheduleStations.clear();
        if (data == null) return;
        for (var element : data.m_128437_("Stations", Tag.TAG_COMPOUND)) {
            var tag = (CompoundTag) element;
            scheduleStations.add(IntAttached.with(tag.m_128451_("Distance"), tag.m_128461_("Name")));
        }
    }
    private record Anchor(BlockPos pos, Direction facing) {}
    private static Anchor highlight;
    private static int highlightTicks;
    private static final List<FlightGraph.Route> highlightedRoutes = new ArrayList<>();
    private static final Map<UUID, Anchor> pendingAnchors = new HashMap<>();

    public static void register(IEventBus bus) {
        bus.addListener((EntityRenderersEvent.RegisterRenderers event) -> event.registerEntityRenderer(AirshipContent.ENTITY.get(), ContraptionEntityRenderer::new));
        // The visualizer is registered inside enqueueWork, so it runs as queued setup work rather
        // than inside the event call.
        bus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(() -> SimpleEntityVisualizer.builder(AirshipContent.ENTITY.get())
                .factory((ctx, entity, pt) -> new ContraptionVisual(ctx, (AbstractContraptionEntity) entity, pt))
                .neverSkipVanillaRender().apply()));
        MinecraftForge.EVENT_BUS.addListener(AirshipClient::tick);
        MinecraftForge.EVENT_BUS.addListener(AirshipClient::hud);
        MinecraftForge.EVENT_BUS.addListener(AirshipClient::key);
    }

    // Tab toggles the route overlay while steering an airship
    private static void key(InputEvent.Key event) {
        // Only a fresh Tab press counts, and only when no screen is open.
        if (event.getKey() != GLFW.GLFW_KEY_TAB || event.getAction() != GLFW.GLFW_PRESS || Minecraft.m_91087_().f_91080_ != null) return;
        if (ControlsHandler.getContraption() instanceof AirshipEntity) showRoutes = !showRoutes;
    }

    public static void view(AirshipNetwork.View packet) {
        if (packet.data() == null) return;
        var mc = Minecraft.m_91087_();
        // Highlight packets arm a 120-tick marker and keep only the routes that start or end at
        // NodeId; they never touch screens.
        if (packet.highlight()) {
            highlight = new Anchor(BlockPos.m_122022_(packet.data().m_128454_("Anchor")),
                    Direction.m_122376_(packet.data().m_128451_("Facing")));
            highlightTicks = 120;
            highlightedRoutes.clear();
            var id = packet.data().m_128342_("NodeId");
            for (var element : packet.data().m_128437_("Routes", Tag.TAG_COMPOUND)) {
                var r = FlightData.route((CompoundTag) element);
                if (id.equals(r.from()) || id.equals(r.to())) highlightedRoutes.add(r);
            }
        } else if (mc.f_91080_ instanceof AirshipStationScreen screen && screen.pos.equals(packet.pos()))
            screen.update(packet.data());
        else if (mc.f_91080_ instanceof AirshipScreen screen && screen.pos.equals(packet.pos()))
            screen.update(packet.data());
        else if (packet.open()) mc.m_91152_(new AirshipStationScreen(packet.pos(), packet.data()));
    }

    public static void status(AirshipNetwork.Status packet) {
        if (packet.data() == null) return;
        // Bends are added after routes, and both get "driving:" keys from their own ids.
        if (packet.data().m_128441_("DisplayRoutes")) {
            var curves = new ArrayList<DisplayCurve>();
            for (var element : packet.data().m_128437_("DisplayRoutes", Tag.TAG_COMPOUND)) {
                var route = FlightData.route((CompoundTag) element);
                curves.add(new DisplayCurve("driving:" + route.id(), route.curve(), route.color(), ((CompoundTag) element).m_128471_("Emphasized")));
            }
            for (var element : packet.data().m_128437_("DisplayBends", Tag.TAG_COMPOUND)) {
                var bend = FlightData.bend((CompoundTag) element);
                curves.add(new DisplayCurve("driving:" + bend.id(), bend.curve(), bend.color(), ((CompoundTag) element).m_128471_("Emphasized")));
            }
            drivingCurves.put(packet.entity(), List.copyOf(curves));
        }
        statuses.put(packet.entity(), packet.data());
    }

    /**
     * With no status yet, this returns false; otherwise Shift stops only outside free mode.
     */
    public static boolean shiftStopsControlling(AirshipEntity ship) {
        var status = statuses.get(ship.m_19879_());
        return status != null && !status.m_128471_("Free");
    }

    public static void pose(AirshipNetwork.Pose packet) {
        var level = Minecraft.m_91087_().f_91073_;
        // Poses for entities that are missing or aren't airships are dropped.
        if (level != null && level.m_6815_(packet.entity()) instanceof AirshipEntity ship)
            ship.receivePose(new FlightPoseTimeline.Pose(packet.tick(), packet.position(), packet.yaw(), packet.speed()));
    }

    private static void tick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        var mc = Minecraft.m_91087_();
        resumePendingControls(mc);
        // Without a world, cached data is wiped so none of it carries over into the next world;
        // pendingControls is left to its own countdown.
        if (mc.f_91073_ == null) {
            statuses.clear();
            drivingCurves.clear();
            scheduleStations.clear();
            pendingAnchors.clear();
            highlight = null;
            drivingEntity = -1;
            showRoutes = false;
            return;
        }
        if (ControlsHandler.getContraption() instanceof AirshipEntity ship) {
            // Switching ships hides routes and restarts both animations from 0.
            if (drivingEntity != ship.m_19879_()) {
                drivingEntity = ship.m_19879_();
                showRoutes = false;
                displayedSpeed.startWithValue(0);
                promptSize.startWithValue(0);
            }
            var status = statuses.get(ship.m_19879_());
            if (status != null) {
                // Speed times 20 over MaxSpeed (at least 0.1), plus 0.05, clamped to 0..1. For
                // example, speed 0.5 with MaxSpeed 20 gives 0.5 + 0.05 = 0.55.
                double target = Mth.m_14008_(ship.displayedSpeed() * 20 / Math.max(0.1, status.m_128459_("MaxSpeed")) + 0.05, 0, 1);
                // Snaps the target down to eighteenths, so 0.55 gives 9.9, then 9, then 0.5, and
                // chases it exponentially at rate 0.5.
                displayedSpeed.chase((int) (target * 18) / 18.0, 0.5, LerpedFloat.Chaser.EXP);
                displayedSpeed.tickChaser();
                prompt = prompt(status);
                // The box width is the text width plus 17, or 0 with no prompt, so the box shrinks
                // away.
                promptSize.chase(prompt == null ? 0 : mc.f_91062_.m_92852_(prompt) + 17, 0.5, LerpedFloat.Chaser.EXP);
                promptSize.tickChaser();
                if (showRoutes)
                    for (var curve : drivingCurves.getOrDefault(ship.m_19879_(), List.of()))
                        showCurve(curve.key, curve.curve, curve.color, curve.emphasized);
            }
        } else {
            drivingEntity = -1;
            showRoutes = false;
            prompt = null;
        }
        // Post-decrement draws on 120 ticks; highlight itself stays set until a new highlight
        // arrives or the world goes away.
        if (highlight != null && highlightTicks-- > 0) {
            showAnchor("highlight", highlight.pos, highlight.facing);
            for (var route : highlightedRoutes) {
                FlightCurve curve = route.curve();
                Vec3 previous = curve.start;
                // Uses two segments per unit of length, clamped to 32..2048: length 40 gives 80,
                // and length 5 gives 10, raised to 32.
                int segments = Math.max(32, Math.min(2048, (int) Math.ceil(curve.length() * 2)));
                for (int i = 1; i <= segments; i++) {
                    Vec3 next = curve.position(curve.length() * i / segments);
                    // Each segment needs its own key to be a separate Outliner line.
                    line("route:" + route.id() + ":" + i, previous, next, DyeColor.m_41053_(route.color()).m_41071_(), 0.045F);
                    previous = next;
                }
            }
        }
        // Every 20 game ticks, rescans the box from -8 to +8 around the player for unconfirmed
        // node tiles and prunes the per-entity maps.
        if (mc.f_91074_ != null && mc.f_91073_.m_46467_() % 20 == 0) {
            pendingAnchors.clear();
            var at = mc.f_91074_.m_20183_();
            for (var pos : BlockPos.m_121940_(at.m_7918_(-8, -8, -8), at.m_7918_(8, 8, 8)))
                if (mc.f_91073_.m_7702_(pos) instanceof AirshipBlocks.NodeTile tile && !tile.confirmed)
                    pendingAnchors.put(tile.nodeId, new Anchor(tile.anchor, tile.facing));
            statuses.keySet().removeIf(id -> mc.f_91073_.m_6815_(id) == null);
            drivingCurves.keySet().removeIf(id -> mc.f_91073_.m_6815_(id) == null);
        }
        // Between rescans, the cached anchors are redrawn every tick, keyed by node UUID.
        pendingAnchors.forEach((id, anchor) -> showAnchor(id, anchor.pos, anchor.facing));
    }

    private static void line(Object key, Vec3 a, Vec3 b, int color, float width) {
        Outliner.getInstance().showLine(key, a, b).colored(color).lineWidth(width);
    }

    private static void showCurve(String key, FlightCurve curve, int color, boolean emphasized) {
        // Turns the dye index into its RGB color before any darkening.
        int rgb = DyeColor.m_41053_(color).m_41071_();
        if (!emphasized) {
            // Darken non-emphasized curves to a quarter of their brightness
            int red = ((rgb >> 16) & 255) / 4;
            int green = ((rgb >> 8) & 255) / 4;
            int blue = (rgb & 255) / 4;
            rgb = red << 16 | green << 8 | blue;
        }
        Vec3 previous = curve.start;
        int segments = Math.max(32, Math.min(2048, (int) Math.ceil(curve.length() * 2)));
        for (int i = 1; i <= segments; i++) {
            Vec3 next = curve.position(curve.length() * i / segments);
            // Emphasized curves are drawn wider, at 0.065 against 0.025.
            line(key + ":" + i, previous, next, rgb, emphasized ? 0.065F : 0.025F);
            previous = next;
        }
    }

    /**
     * Draws a box around the block plus a flat arrow 0.58 above its centre. The shaft runs from
     * 0.4 behind to 0.8 ahead, and the barbs go 0.35 back and 0.25 sideways from the tip.
     */
    public static void showAnchor(Object key, BlockPos pos, Direction facing) {
        var out = Outliner.getInstance();
        out.showAABB("airship:" + key, new AABB(pos)).colored(0xb18ae8).lineWidth(0.06F);
        var direction = Vec3.m_82528_(facing.m_122436_());
        // Rotates the facing 90 degrees in the horizontal plane, mapping (x, z) to (-z, x).
        var side = new Vec3(-direction.f_82481_, 0, direction.f_82479_);
        var center = pos.m_252807_().m_82520_(0, 0.58, 0);
        var tip = center.m_82549_(direction.m_82490_(0.8));
        // The caller's key is prefixed with "airship:", so different keys give separate markers.
        line("airship:" + key + ":shaft", center.m_82546_(direction.m_82490_(0.4)), tip, 0xf5d778, 0.07F);
        line("airship:" + key + ":left", tip, tip.m_82546_(direction.m_82490_(0.35)).m_82549_(side.m_82490_(0.25)), 0xf5d778, 0.07F);
        line("airship:" + key + ":right", tip, tip.m_82546_(direction.m_82490_(0.35)).m_82546_(side.m_82490_(0.25)), 0xf5d778, 0.07F);
    }

    private static void hud(RenderGuiEvent.Post event) {
        if (!(ControlsHandler.getContraption() instanceof AirshipEntity entity)) return;
        var status = statuses.get(entity.m_19879_());
        if (status == null) return;
        var mc = Minecraft.m_91087_();
        // Nothing is drawn while that options flag is set.
        if (mc.f_91066_.f_92062_) return;
        var g = event.getGuiGraphics();
        nativeHud(g, status);
        int x = 12, y = 32, w = 240;
        var choices = status.m_128437_("Choices", Tag.TAG_COMPOUND);
        // Shows at most 12 rows; the background height follows the row count.
        int rows = Math.min(12, choices.size());
        g.m_280509_(x - 5, y - 6, x + w, y + 30 + rows * 12, 0xd8201830);
        // Free is checked before Locked.
        var mode = Component.m_237115_(status.m_128471_("Free") ? "airship.mode.free" : status.m_128471_("Locked") ? "airship.hud.locked" : "airship.hud.choose");
        g.m_280430_(mc.f_91062_, mode, x, y, 0xbfa4df);
        y += 14;
        // The last flagged choice wins; with none flagged, the first one counts as selected.
        int selected = 0;
        for (int i = 0; i < choices.size(); i++)
            if (choices.m_128728_(i).m_128471_("Selected")) selected = i;
        // Scroll the visible window so the selected choice stays centred
        int start = Math.max(0, Math.min(selected - rows / 2, choices.size() - rows));
        for (int i = start; i < Math.min(choices.size(), start + rows); i++) {
            var r = choices.m_128728_(i);
            var text = (r.m_128471_("Selected") ? "> " : "  ") + choiceLabel(r);
            // Each label is cut to w - 5 pixels wide.
            g.m_280488_(mc.f_91062_, mc.f_91062_.m_92834_(text, w - 5), x, y,
                    r.m_128471_("Disabled") ? 0x5d5668 : (r.m_128471_("Selected") ? 0xffffff : 0xaaa1b8));
            y += 12;
        }
        // The message is a translation key and is drawn just below the last row.
        if (!status.m_128461_("Message").isEmpty())
            g.m_280430_(mc.f_91062_, Component.m_237115_(status.m_128461_("Message")), x, y + 2, 0xf3c389);
    }

    private static String enterLabel(String key, String destination) {
        // An empty portal destination becomes the "unpaired" text; other labels get the arrow only
        // when a destination is present.
        if (destination.isEmpty() && key.equals("airship.choice.portal"))
            destination = Component.m_237115_("airship.portal.unpaired").getString();
        return Component.m_237115_(key).getString() + (destination.isEmpty() ? "" : " \u2192 " + destination);
    }

    private static String choiceLabel(CompoundTag choice) {
        // Docking choices reuse the enter label; routes read as "Sequence. Name → Destination",
        // with an optional U-turn prefix and a default name built from the sequence.
        if (choice.m_128471_("Docking"))
            return enterLabel(choice.m_128461_("LabelKey"), choice.m_128461_("Destination"));
        var name = choice.m_128461_("Name");
        if (name.isEmpty())
            name = Component.m_237110_("airship.route.default_name", choice.m_128451_("Sequence")).getString();
        return (choice.m_128471_("UTurn") ? Component.m_237115_("airship.choice.uturn").getString() + " " : "")
                + choice.m_128451_("Sequence") + ". " + name + " \u2192 " + choice.m_128461_("Destination");
    }

    private static void nativeHud(GuiGraphics g, CompoundTag status) {
        var mc = Minecraft.m_91087_();
        int width = mc.m_91268_().m_85445_(), height = mc.m_91268_().m_85446_();
        var frame = AllGuiTextures.TRAIN_HUD_FRAME;
        var bg = AllGuiTextures.TRAIN_HUD_SPEED_BG;
        var speed = AllGuiTextures.TRAIN_HUD_SPEED;
        // Anchors the frame 91 pixels left of screen centre and 29 above the bottom.
        int x = width / 2 - 91, y = height - 29;
        frame.render(g, x - 2, y + 1);
        bg.render(g, x, y);
        // The filled width is the texture width times the animated fraction at the current partial
        // tick.
        int filled = (int) (speed.getWidth() * displayedSpeed.getValue(mc.m_91296_()));
        g.m_280218_(speed.location, x, y, speed.getStartX(), speed.getStartY(), filled, speed.getHeight());
        int size = (int) promptSize.getValue(mc.m_91296_());
        // Below 2 pixels, the prompt box is skipped.
        if (size < 2) return;
        int left = width / 2 - size / 2, top = height - 56;
        g.m_280168_().m_85836_();
        // Moves the boxes 100 units forward in Z between the push and the matching pop.
        g.m_280168_().m_252880_(0, 0, 100);
        g.m_280509_(left - 3, top, left + size + 3, top + 17, 0xff382547);
        g.m_280509_(left - 2, top + 1, left + size + 2, top + 16, 0xff795399);
        g.m_280509_(left, top + 2, left + size, top + 15, 0xff503563);
        // Text appears only once the box is more than 10 pixels wider than it, so it doesn't spill
        // out while the box grows.
        if (prompt != null && mc.f_91062_.m_92852_(prompt) < size - 10)
            g.m_280614_(mc.f_91062_, prompt, width / 2 - mc.f_91062_.m_92852_(prompt) / 2, top + 4, 0xf0dfff, false);
        g.m_280168_().m_85849_();
    }

    private static Component prompt(CompoundTag status) {
        var mc = Minecraft.m_91087_();
        if (status.m_128451_("ModeTicks") > 0) {
            // When latched, the target is the current Free flag; otherwise it is the opposite of
            // it.
            boolean targetFree = status.m_128471_("ModeLatched") ? status.m_128471_("Free") : !status.m_128471_("Free");
            // Fills 30 bars over 40 ticks, so ModeTicks 20 gives 15 filled, capped at 30.
            int filled = Math.min(30, status.m_128451_("ModeTicks") * 30 / 40);
            return Component.m_237115_(targetFree ? "airship.hud.switch_free" : "airship.hud.switch_route").m_130946_(" ")
                    .m_7220_(Component.m_237113_("|".repeat(filled)).m_130938_(style -> style.m_178520_(0xe7bdff)))
                    .m_7220_(Component.m_237113_("|".repeat(30 - filled)).m_130938_(style -> style.m_178520_(0x9b7cac)));
        }
        if (status.m_128471_("Free")) return null;
        if (status.m_128471_("Detached") || status.m_128471_("Rejoining"))
            return Component.m_237110_("airship.hud.return", mc.f_91066_.f_92089_.m_90863_());
        // The DockTotal > 0 check guards the division. An eased fraction sets the bars: f = 0.5
        // gives 1 - 0.25 = 0.75, so 22 bars remain.
        if (status.m_128471_("Dock") && status.m_128471_("DockHeld") && status.m_128459_("DockTotal") > 0) {
            double f = status.m_128459_("DockRemaining") / status.m_128459_("DockTotal");
            int remaining = (int) (Mth.m_14008_(1 - (1 - f) * (1 - f), 0, 1) * 30.0);
            int mixed = Color.mixColors(0xe7bdff, 0xb881e0, remaining / 30f);
            return Component.m_237113_("|".repeat(30 - remaining)).m_130938_(style -> style.m_178520_(mixed))
                    .m_7220_(Component.m_237113_("|".repeat(remaining)).m_130938_(style -> style.m_178520_(remaining == 0 ? 0xe7bdff : 0x9b7cac)));
        }
        if (status.m_128471_("Approach"))
            return Component.m_237110_("airship.hud.enter", mc.f_91066_.f_92089_.m_90863_(),
                    enterLabel(status.m_128461_("EnterKey"), status.m_128461_("EnterDestination")));
        return null;
    }
}
