/*
 * Defines the "dorvovo:create_foci" channel, whose version string "3" must match on both sides,
 * with two messages: Action from client to server and Program from server to client. An Action
 * carries a hand, one of the kind codes below, an int value and a program list. handle checks the
 * sender and the held wand, then casts the focus, drives PowerFocusSessions or RelocationSessions,
 * or edits the focus's NBT, depending on the kind. Program is sent in reply to EDIT_PROGRAM and
 * opens the client editor through CreateFocusClient.program.
 */
package dorvovo.compat.create;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.ClipContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import tc4revival.content.CastingWandItem;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.wands.WandAutomation;

public final class CreateFocusNetwork {
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dorvovo:create_foci"), () -> "3",
            "3"::equals, "3"::equals);
    /**
     * The kind codes are shared by client and server; a renumbering on one side only would route
     * actions to the wrong case.
     */
    public static final int USE = 0;
    public static final int RELEASE = 1;
    public static final int ATTACK = 2;
    public static final int SCROLL = 3;
    public static final int SAVE = 4;
    public static final int EDIT_PROGRAM = 5;
    public static final int SET_SPEED = 6;
    public static final int CANCEL = 7;

    /**
     * program is an empty list for every kind except SAVE.
     */
    public record Action(InteractionHand hand, int kind, int value, ListTag program) {
    }

    public record Program(InteractionHand hand, ListTag program) {
    }

    public static void register() {
        CHANNEL.messageBuilder(Action.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((message, buffer) -> {
                    buffer.m_130068_(message.hand);
                    buffer.m_130130_(message.kind);
                    buffer.m_130130_(message.value);
                    // The list is wrapped in a compound under "Program"; the decoder reads it back
                    // as a list of compound tags, and a missing compound becomes an empty list.
                    var bundle = new CompoundTag();
                    bundle.m_128365_("Program", message.program);
                    buffer.m_130079_(bundle);
                }).decoder(buffer -> {
                    var hand = buffer.m_130066_(InteractionHand.class);
                    var kind = buffer.m_130242_();
                    var value = buffer.m_130242_();
                    var bundle = buffer.m_130260_();
                    return new Action(hand, kind, value, bundle == null
                            ? new ListTag() : bundle.m_128437_("Program", Tag.TAG_COMPOUND));
                }).consumerMainThread((message, context) -> handle(context.get().getSender(), message)).add();
        CHANNEL.messageBuilder(Program.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((message, buffer) -> {
                    buffer.m_130068_(message.hand);
                    var bundle = new CompoundTag();
                    bundle.m_128365_("Program", message.program);
                    buffer.m_130079_(bundle);
                }).decoder(buffer -> {
                    var hand = buffer.m_130066_(InteractionHand.class);
                    var bundle = buffer.m_130260_();
                    return new Program(hand, bundle == null
                            ? new ListTag() : bundle.m_128437_("Program", Tag.TAG_COMPOUND));
                }).consumerMainThread((message, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> CreateFocusClient.program(message))).add();
    }

    public static void send(InteractionHand hand, int kind, int value) {
        CHANNEL.sendToServer(new Action(hand, kind, value, new ListTag()));
    }

    public static void save(InteractionHand hand, ListTag program) {
        CHANNEL.sendToServer(new Action(hand, SAVE, 0, program));
    }

    public static void openProgram(ServerPlayer player, InteractionHand hand, ListTag program) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Program(hand, program));
    }

    private static void handle(ServerPlayer player, Action message) {
        if (player == null || !player.m_6084_() || player.m_5833_()
                || !ArcaneContraptions.enabled()) return;
        // CANCEL is handled before the wand check, so a use still ends after the wand has left the
        // hand, which is the case the client reports as CANCEL.
        if (message.kind == CANCEL) {
            PowerFocusSessions.release(player);
            RelocationSessions.release(player);
            player.m_5810_();
            return;
        }
        var wand = player.m_21120_(message.hand);
        var focus = WandFocusItem.attached(wand);
        // Repeats the client's hand() test on the server and also requires WandAutomation.allowed.
        if (!(wand.m_41720_() instanceof CastingWandItem casting) || casting.isSceptre(wand)
                || !(focus.m_41720_() instanceof KineticFocusItem || focus.m_41720_() instanceof RelocationFocusItem)
                || !WandAutomation.allowed(wand, player)) return;
        switch (message.kind) {
            case USE -> {
                // At most one cast per game tick
                if (player.getPersistentData().m_128454_("OmniFocusUseTick") == player.m_9236_().m_46467_()) return;
                player.getPersistentData().m_128356_("OmniFocusUseTick", player.m_9236_().m_46467_());
                var eye = player.m_146892_();
                var hit = player.m_9236_().m_45547_(new ClipContext(eye,
                        eye.m_82549_(player.m_20154_().m_82490_(16.0)),
                        ClipContext.Block.OUTLINE,
                        ClipContext.Fluid.NONE, player));
                ((WandFocusItem) focus.m_41720_()).cast(wand, player.m_9236_(), player, message.hand, hit);
            }
            case RELEASE -> {
                PowerFocusSessions.release(player);
                // RELEASE ends relocation through releaseByPlayer, while CANCEL uses release.
                RelocationSessions.releaseByPlayer(player);
                player.m_5810_();
            }
            case ATTACK -> {
                // Four-tick cooldown: with the last attack at 100, time 103 is dropped and 104
                // accepted; a missing key reads 0.
                if (player.m_9236_().m_46467_() - player.getPersistentData().m_128454_("OmniFocusAttackTick") < 4)
                    return;
                player.getPersistentData().m_128356_("OmniFocusAttackTick", player.m_9236_().m_46467_());
                RelocationSessions.attack(player, message.hand);
            }
            case SCROLL -> {
                // The value comes from the client, so it is reduced to its sign again here.
                var direction = Integer.signum(message.value);
                if (direction == 0) return;
                // Sneak state chooses between changing distance and turning, and only while
                // m_6117_ holds.
                if (focus.m_41720_() instanceof RelocationFocusItem && player.m_6117_()) {
                    if (player.m_6144_()) {
                        RelocationSessions.distance(player, direction);
                    } else {
                        RelocationSessions.turn(player, direction);
                    }
                }
            }
            case SAVE -> {
                if (KineticFocusItem.programmed(focus)) {
                    // The sent program is sanitized to the focus's programSize before storage, and
                    // the focus is then attached to the wand again.
                    focus.m_41784_().m_128365_("KineticProgram",
                            PowerFocusSessions.sanitize(message.program, KineticFocusItem.programSize(focus)));
                    WandFocusItem.attach(wand, focus);
                }
            }
            case EDIT_PROGRAM -> {
                if (KineticFocusItem.programmed(focus)) {
                    openProgram(player, message.hand, PowerFocusSessions.program(focus));
                }
            }
            case SET_SPEED -> {
                if (focus.m_41720_() instanceof KineticFocusItem) {
                    // Clamped to -256..256 with 0 replaced by 1, so a stored speed is never zero:
                    // 300 gives 256, 0 gives 1, -5 stays -5.
                    var speed = Mth.m_14045_(message.value, -256, 256);
                    focus.m_41784_().m_128405_("KineticRPM", speed == 0 ? 1 : speed);
                    WandFocusItem.attach(wand, focus);
                }
            }
        }
        // Reached only when no check above or early return inside the matched case stopped the
        // handler.
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
    }

    private CreateFocusNetwork() {
    }
}
