/*
 * Runs a per-player search for an obelisk target while a compass is held, and shows its progress
 * or distance on the action bar. The inventory tick starts or restarts a session and queues the
 * player. The server tick then advances one queued search by one step per tick. Once a search is
 * complete, the target position and dimension are written to the stack, where target() reads them
 * back. A primal compass cycles its boss mode on use, which drops the player's session. Sessions
 * are cleared when the feature is off, the server stops, or the player logs out.
 */
package dorvovo.content;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import dorvovo.RevivalFeatures;

@Mod.EventBusSubscriber(modid = "dorvovo")
public final class ObeliskCompassItem extends Item {
    /**
     * completedAt holds the level time when the session began. searchTick replaces it with the
     * time the search finished, which starts the staleness clock.
     */
    private record Session(
            ServerLevel level,
            int boss,
            ObeliskSearch search,
            long completedAt
    ) {
    }

    /**
     * Both collections are shared by all compasses and keyed by player. PENDING keeps insertion
     * order, so the player queued longest is stepped first, and being a set it queues a player
     * only once.
     */
    private static final Map<UUID, Session> SEARCHES = new HashMap<>();
    private static final LinkedHashSet<UUID> PENDING = new LinkedHashSet<>();

    private final boolean primal;

    public ObeliskCompassItem(boolean primal) {
        super(new Properties().m_41487_(1).m_41497_(primal ? Rarity.EPIC : Rarity.RARE));
        this.primal = primal;
    }

    /**
     * The stored Boss value is shifted down by one and clamped to -1..3. So 1 to 4 give the four
     * bosses, 0 or below gives -1 ("any"), and 7 gives 3. A stack without a tag gives -1.
     */
    public static int boss(ItemStack stack) {
        return stack.m_41782_()
                ? Math.max(-1, Math.min(3, stack.m_41783_().m_128451_("Boss") - 1))
                : -1;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(
            Level level,
            Player player,
            InteractionHand hand
    ) {
        ItemStack stack = player.m_21120_(hand);
        // Only a primal compass with the feature enabled cycles modes. Any other compass passes.
        if (!RevivalFeatures.Group.COMPASSES.enabled() || !primal) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (!level.f_46443_) {
            // Storing (boss + 2) % 5 advances the mode one step. For example, any (-1) stores 1
            // and reads back as golem (0), while taint (3) stores 0 and reads back as any. The
            // target is cleared and the session dropped, so the next inventory tick starts a fresh
            // search.
            stack.m_41784_().m_128405_("Boss", (boss(stack) + 2) % 5);
            stack.m_41784_().m_128473_("Target");
            SEARCHES.remove(player.m_20148_());
            player.m_5661_(
                    Component.m_237110_("omniverse.compass.mode", bossName(boss(stack))),
                    true
            );
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    public static Component bossName(int boss) {
        String key = switch (boss) {
            case 0 -> "tc.boss.golem";
            case 1 -> "tc.boss.warden";
            case 2 -> "tc.boss.crimson";
            case 3 -> "tc.boss.taint";
            default -> "omniverse.compass.any";
        };
        return Component.m_237115_(key);
    }

    @Override
    public void m_6883_(
            ItemStack stack,
            Level world,
            Entity holder,
            int slot,
            boolean selected
    ) {
        if (!RevivalFeatures.Group.COMPASSES.enabled()) return;
        // Runs on the server for a player only. The stack must be selected, or be the off-hand
        // stack while the main hand holds no compass, so only one compass drives the player's
        // session.
        if (!(world instanceof ServerLevel level)
                || !(holder instanceof ServerPlayer player)
                || !selected && (player.m_21206_() != stack
                || player.m_21205_().m_41720_() instanceof ObeliskCompassItem)) {
            return;
        }
        int mode = primal ? boss(stack) : -1;
        Session session = SEARCHES.get(player.m_20148_());
        //Restart when the level or mode changed, the target was conquered, or a
        //finished result has gone stale or the player moved far from its origin.
        BlockPos previous = session == null ? null : session.search().result();
        // The previous result's block coordinates are shifted by 4 into the room coordinates the
        // claims ledger uses.
        boolean conquered = previous != null && ObeliskClaims.get(level.m_7654_())
                .conquered(previous.m_123341_() >> 4, previous.m_123343_() >> 4);
        if (session == null
                || session.level() != level
                || session.boss() != mode
                || conquered
                || session.search().complete()
                && (level.m_46467_() - session.completedAt() >= 600
                || session.search().origin.m_123331_(player.m_20183_()) > 1024)) {
            // Clearing Target at once stops the stack from pointing at a result from the old
            // session.
            session = new Session(
                    level,
                    mode,
                    new ObeliskSearch(level, player.m_20183_(), mode),
                    level.m_46467_()
            );
            SEARCHES.put(player.m_20148_(), session);
            stack.m_41784_().m_128473_("Target");
        }
        // The player is re-queued on every tick until the search is done. searchTick pops one
        // entry per tick, so a held compass keeps its place in line.
        if (!session.search().complete()) PENDING.add(player.m_20148_());
        // The action bar and stored target update once every 20 ticks of level time.
        if (level.m_46467_() % 20 != 0) return;

        BlockPos target = session.search().complete() ? session.search().result() : null;
        if (target == null) {
            player.m_5661_(
                    Component.m_237115_(
                            session.search().complete()
                                    ? "omniverse.compass.none"
                                    : "omniverse.compass.searching"
                    ),
                    true
            );
            return;
        }
        // Position and dimension are stored together, so target() can rebuild a GlobalPos even for
        // another dimension.
        stack.m_41784_().m_128356_("Target", target.m_121878_());
        stack.m_41784_().m_128359_("Dimension", level.m_46472_().m_135782_().toString());
        // Horizontal distance only, with y ignored. For example, an offset of 30 by 40 shows as
        // 50.
        long distance = Math.round(Math.hypot(
                target.m_123341_() - player.m_20185_(),
                target.m_123343_() - player.m_20189_()
        ));
        player.m_5661_(
                Component.m_237110_(
                        "omniverse.compass.distance",
                        distance,
                        bossName(mode)
                ),
                true
        );
    }

    /**
     * Returns null when the feature is off, no target is stored, or the stored dimension text does
     * not yield an id.
     */
    public static GlobalPos target(ItemStack stack) {
        if (!RevivalFeatures.Group.COMPASSES.enabled()
                || !stack.m_41782_()
                || !stack.m_41783_().m_128441_("Target")) {
            return null;
        }
        ResourceLocation id = ResourceLocation.m_135820_(stack.m_41783_().m_128461_("Dimension"));
        return id == null ? null : GlobalPos.m_122643_(
                ResourceKey.m_135785_(Registries.f_256858_, id),
                BlockPos.m_122022_(stack.m_41783_().m_128454_("Target"))
        );
    }

    @SubscribeEvent
    public static void searchTick(TickEvent.ServerTickEvent event) {
        // Turning the feature off drops every session and queued player, so searches start afresh
        // when it is enabled again.
        if (!RevivalFeatures.Group.COMPASSES.enabled()) {
            SEARCHES.clear();
            PENDING.clear();
            return;
        }
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) return;
        // Steps at most one player per server tick, which bounds the search work done each tick.
        // The player leaves the queue before the checks below, and is only re-queued by a later
        // inventory tick.
        UUID id = PENDING.iterator().next();
        PENDING.remove(id);
        Session session = SEARCHES.get(id);
        if (session == null || session.search().complete()) return;
        ServerPlayer player = session.level().m_7654_().m_6846_().m_11259_(id);
        // An offline player, a player in another level, or a player holding no compass in either
        // hand is skipped without a step.
        if (player == null
                || player.m_9236_() != session.level()
                || !(player.m_21205_().m_41720_() instanceof ObeliskCompassItem)
                && !(player.m_21206_().m_41720_() instanceof ObeliskCompassItem)) {
            return;
        }
        session.search().step();
        if (session.search().complete()) {
            // Replacing the session stamps completedAt with the finish time, so the 600-tick
            // staleness window counts from completion.
            SEARCHES.put(
                    id,
                    new Session(
                            session.level(),
                            session.boss(),
                            session.search(),
                            session.level().m_46467_()
                    )
            );
        }
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // The static maps outlive any single server run, so they are emptied when the server
        // stops.
        SEARCHES.clear();
        PENDING.clear();
    }

    @SubscribeEvent
    public static void loggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        SEARCHES.remove(event.getEntity().m_20148_());
        PENDING.remove(event.getEntity().m_20148_());
    }
}
