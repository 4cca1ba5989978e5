/*
 * Handles client input for a wand (not a sceptre) that carries a kinetic or relocation focus: it
 * cancels the vanilla attack, use and scroll handling and turns those inputs into
 * CreateFocusNetwork action packets. The static flags carry edge-detection state from the input
 * events to the end-of-tick handler. That handler decides whether a use ended by release or by
 * cancel, opens the speed screen or asks the server for the program on a fresh area-key press, and
 * draws the relocation selection box. register must be given the mod bus so the tint and the extra
 * ornament models are hooked up. program is where a server-sent Program packet arrives.
 */
package dorvovo.compat.create;

import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import tc4revival.client.WandKeys;
import tc4revival.content.CastingWandItem;
import tc4revival.content.WandFocusItem;

public final class CreateFocusClient {
    /**
     * True from the first use trigger until tick sees the use end, so USE is sent once per hold
     * rather than on every repeated trigger.
     */
    private static boolean using;
    /**
     * The hand that started the current use; tick compares hand() against it, so a focused wand
     * that moves to the other hand or away ends the use with CANCEL instead of RELEASE.
     */
    private static InteractionHand activeHand = InteractionHand.MAIN_HAND;
    /**
     * Set when ATTACK is sent and cleared in tick once f_92096_ no longer reads down, giving one
     * ATTACK per press.
     */
    private static boolean attackDown;
    /**
     * Last tick's state of CHANGE_AREA, used so keyPressed is true only on the tick the key goes
     * down.
     */
    private static boolean areaDown;

    public static void register(IEventBus modBus) {
        // Input and tick listeners go on the Forge game bus, while the colour and model
        // registration below must use the mod bus.
        var bus = MinecraftForge.EVENT_BUS;
        bus.addListener(CreateFocusClient::keys);
        bus.addListener(CreateFocusClient::scroll);
        bus.addListener(CreateFocusClient::tick);
        bus.addListener(KineticFocusEffects::render);
        modBus.addListener((RegisterColorHandlersEvent.Item event) -> {
            // Layer 0 takes the focus colour with its alpha forced to full, e.g. 0x3366CC becomes
            // 0xFF3366CC; any other layer returns -1, which applies no tint.
            event.register((stack, tint) -> tint == 0
                    ? 0xFF000000 | ((WandFocusItem) stack.m_41720_()).color(stack) : -1,
                    ArcaneCreateContent.KINETIC_FOCUS.get(), ArcaneCreateContent.RELOCATION_FOCUS.get());
        });
        modBus.addListener((ModelEvent.RegisterAdditional event) -> {
            // The ornament models are registered explicitly so they get baked even though no item
            // model refers to them.
            event.register(new ResourceLocation("dorvovo:item/focus_kinetic_orn"));
            event.register(new ResourceLocation("dorvovo:item/focus_relocation_orn"));
        });
    }

    /** Returns the hand holding a wand (not a sceptre) with a kinetic or relocation focus, or null. */
    private static InteractionHand hand() {
        var player = Minecraft.m_91087_().f_91074_;
        if (player == null) return null;
        // values() yields MAIN_HAND before OFF_HAND, so when both hands qualify the main hand
        // wins.
        for (var hand : InteractionHand.values()) {
            var wand = player.m_21120_(hand);
            var focus = WandFocusItem.attached(wand);
            if (wand.m_41720_() instanceof CastingWandItem w && !w.isSceptre(wand)
                    && (focus.m_41720_() instanceof KineticFocusItem || focus.m_41720_() instanceof RelocationFocusItem)) {
                return hand;
            }
        }
        return null;
    }

    private static void keys(InputEvent.InteractionKeyMappingTriggered event) {
        var mc = Minecraft.m_91087_();
        var hand = hand();
        // Nothing is intercepted while f_91080_ is set, the same condition tick treats as
        // cancelling a use.
        if (hand == null || mc.f_91080_ != null || !ArcaneContraptions.enabled()) return;
        var focus = WandFocusItem.attached(mc.f_91074_.m_21120_(hand));
        // Only a relocation focus takes over attack; with a kinetic focus the attack goes through
        // to vanilla. Cancelling plus setSwingHand(false) suppresses both the action and the arm
        // swing.
        if (event.isAttack() && focus.m_41720_() instanceof RelocationFocusItem) {
            event.setCanceled(true);
            event.setSwingHand(false);
            if (!attackDown) {
                CreateFocusNetwork.send(hand, CreateFocusNetwork.ATTACK, 0);
                attackDown = true;
            }
        } else if (event.isUseItem()) {
            event.setCanceled(true);
            event.setSwingHand(false);
            if (!using) {
                activeHand = hand;
                using = true;
                CreateFocusNetwork.send(hand, CreateFocusNetwork.USE, 0);
                // A relocation or unprogrammed kinetic focus also starts the local use with
                // m_6672_; a programmed kinetic focus sends USE without it.
                if (focus.m_41720_() instanceof RelocationFocusItem || !KineticFocusItem.programmed(focus))
                    mc.f_91074_.m_6672_(hand);
            }
        }
    }

    private static void scroll(InputEvent.MouseScrollingEvent event) {
        var mc = Minecraft.m_91087_();
        var hand = hand();
        if (hand == null || mc.f_91080_ != null) return;
        var focus = WandFocusItem.attached(mc.f_91074_.m_21120_(hand));
        // Scrolls are taken only for a relocation focus while the use key is down; the delta is
        // reduced to its sign, so a wheel delta of 2.0 still sends 1.
        if (focus.m_41720_() instanceof RelocationFocusItem && mc.f_91066_.f_92095_.m_90857_()
                && event.getScrollDelta() != 0) {
            event.setCanceled(true);
            CreateFocusNetwork.send(hand, CreateFocusNetwork.SCROLL,
                    event.getScrollDelta() > 0 ? 1 : -1);
        }
    }

    private static void tick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the body runs once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        var mc = Minecraft.m_91087_();
        // Without a player every flag is reset, so stale state cannot block the first use or press
        // after rejoining.
        if (mc.f_91074_ == null) {
            using = false;
            attackDown = false;
            areaDown = false;
            return;
        }
        if (!mc.f_91066_.f_92096_.m_90857_()) attackDown = false;
        if (using && (!mc.f_91066_.f_92095_.m_90857_() || mc.f_91080_ != null || hand() != activeHand)) {
            // A plain key release counts as a release; anything else cancels the use
            var release = !mc.f_91066_.f_92095_.m_90857_() && mc.f_91080_ == null && hand() == activeHand;
            CreateFocusNetwork.send(activeHand, release ? CreateFocusNetwork.RELEASE : CreateFocusNetwork.CANCEL, 0);
            // Ends the local use that keys may have started, on both the release and the cancel
            // path.
            mc.f_91074_.m_5810_();
            using = false;
        }
        // While f_91080_ is set areaDown is not updated either, so its edge detection resumes from
        // the state it had before.
        if (mc.f_91080_ != null) return;
        var keyDown = WandKeys.CHANGE_AREA.m_90857_();
        var keyPressed = keyDown && !areaDown;
        // areaDown is updated even when no focused wand is held, so holding the key while
        // switching to the wand does not count as a press.
        areaDown = keyDown;
        var hand = hand();
        if (hand == null) return;
        var focus = WandFocusItem.attached(mc.f_91074_.m_21120_(hand));
        if (focus.m_41720_() instanceof KineticFocusItem && keyPressed) {
            // With m_6144_ true and a programmed focus the server is asked for the program, and
            // its Program reply reaches program(); otherwise the speed screen opens with the
            // focus's current RPM.
            if (mc.f_91074_.m_6144_() && KineticFocusItem.programmed(focus)) {
                CreateFocusNetwork.send(hand, CreateFocusNetwork.EDIT_PROGRAM, 0);
            } else {
                mc.m_91152_(new FocusSpeedScreen(hand, KineticFocusItem.rpm(focus)));
            }
        }
        // Outline the pending relocation selection from the stored corner to the looked-at block
        if (focus.m_41720_() instanceof RelocationFocusItem && focus.m_41782_()
                && focus.m_41783_().m_128441_("RelocationCorner")
                && focus.m_41783_().m_128461_("RelocationDimension").equals(mc.f_91073_.m_46472_().m_135782_().toString())) {
            // The corner is stored as a packed long and is only drawn when its stored dimension
            // string matches the current level's.
            var corner = BlockPos.m_122022_(focus.m_41783_().m_128454_("RelocationCorner"));
            var eye = mc.f_91074_.m_146892_();
            // Casts a 16-block ray from the eye against outline shapes, ignoring fluids, the same
            // reach the server uses when casting on USE.
            var hit = mc.f_91073_.m_45547_(new ClipContext(eye,
                    eye.m_82549_(mc.f_91074_.m_20154_().m_82490_(16.0)),
                    ClipContext.Block.OUTLINE,
                    ClipContext.Fluid.NONE, mc.f_91074_));
            // On a miss the target falls back to the corner, giving a one-block box.
            var target = hit.m_6662_() == HitResult.Type.BLOCK
                    ? hit.m_82425_() : corner;
            var size = RelocationFocusItem.boxSize(focus);
            // Each axis difference must be below boxSize: with size 8 and corner x 0, target x 7
            // is valid (8 blocks wide) but x 8 turns the box red.
            var valid = Math.abs(corner.m_123341_() - target.m_123341_()) < size
                    && Math.abs(corner.m_123342_() - target.m_123342_()) < size
                    && Math.abs(corner.m_123343_() - target.m_123343_()) < size;
            // The fixed key makes each tick update the same outline instead of adding new ones.
            Outliner.getInstance().showAABB("dorvovo:relocation_selection",
                    new AABB(corner).m_82367_(new AABB(target)))
                    .colored(valid ? 0xA777E8 : 0xDD4444).lineWidth(1 / 16f);
        }
    }

    public static void program(CreateFocusNetwork.Program packet) {
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        var focus = WandFocusItem.attached(mc.f_91074_.m_21120_(packet.hand()));
        // The editor opens only if the focus is still programmed; programSize sets the editor's
        // size.
        if (!KineticFocusItem.programmed(focus)) return;
        mc.m_91152_(new FocusProgramScreen(packet.hand(), packet.program(), KineticFocusItem.programSize(focus)));
    }

    private CreateFocusClient() {
    }
}
