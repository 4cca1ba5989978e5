/*
 * Keeps a server-wide saved set of conquered maze plans, keyed by each plan's packed center
 * coordinates. When a living "thaumcraft" mob joins a maze dimension, it is tagged with the center
 * of the plan whose room it stands in. When a death drops a primordial pearl, the tagged home, or
 * failing that the plan under the body, is marked conquered. The compass reads conquered() to drop
 * targets that are already taken.
 */
package dorvovo.content;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.EldritchMazeSavedData;
import tc4revival.content.TCItems;

@Mod.EventBusSubscriber(modid = "dorvovo")
public final class ObeliskClaims extends SavedData {
    /**
     * The key under which a mob's persistent data holds its packed home center. Its presence also
     * stops the home from being captured twice.
     */
    private static final String HOME = "dorvovo:ObeliskHome";

    /**
     * Each entry is ChunkPos-packed from a plan's centerX and centerZ, so lookups must pack the
     * same pair in the same way.
     */
    private final Set<Long> conquered = new HashSet<>();

    /**
     * Loads the "dorvovo_obelisks" data if it exists, or else creates an empty ledger.
     */
    public static ObeliskClaims get(MinecraftServer server) {
        //The server owns this shared claim ledger. Compass search only reads it.
        return server.m_129783_().m_8895_()
                .m_164861_(
                        ObeliskClaims::load,
                        ObeliskClaims::new,
                        "dorvovo_obelisks"
                );
    }

    public boolean conquered(int x, int z) {
        return conquered.contains(ChunkPos.m_45589_(x, z));
    }

    public void conquer(int x, int z) {
        // The data is only marked dirty when the center is new, so repeat kills of the same boss
        // cause no extra save.
        if (conquered.add(ChunkPos.m_45589_(x, z))) m_77762_();
    }

    public static ObeliskClaims load(CompoundTag tag) {
        ObeliskClaims data = new ObeliskClaims();
        for (long pos : tag.m_128467_("Conquered")) data.conquered.add(pos);
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Sorting gives the saved array a stable order, whatever order the HashSet iterates in.
        tag.m_128388_(
                "Conquered",
                conquered.stream().mapToLong(Long::longValue).sorted().toArray()
        );
        return tag;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void rememberOrigin(EntityJoinLevelEvent event) {
        //Capture the maze origin of a Thaumcraft mob once, when it first joins.
        if (!(event.getLevel() instanceof ServerLevel level)
                || !EldritchMazeSavedData.isMazeDimension(level.m_46472_())
                || !(event.getEntity() instanceof LivingEntity)
                || !ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_())
                .m_135827_().equals("thaumcraft")
                || event.getEntity().getPersistentData().m_128441_(HOME)) {
            // Skips mobs that already carry a home, so a mob that is reloaded keeps the home it
            // first got.
            return;
        }
        EldritchMazeSavedData.Plan home = planAt(level, event.getEntity().m_20183_());
        if (home != null) {
            event.getEntity().getPersistentData().m_128356_(
                    HOME,
                    ChunkPos.m_45589_(home.centerX(), home.centerZ())
            );
        }
    }

    //Finds the maze plan whose layout has a room at the given position.
    private static EldritchMazeSavedData.Plan planAt(ServerLevel level, BlockPos pos) {
        // Shifting by 4 floors toward negative infinity, so block x 35 gives room 2 and block x -1
        // gives room -1.
        int roomX = pos.m_123341_() >> 4;
        int roomZ = pos.m_123343_() >> 4;
        for (EldritchMazeSavedData.Plan plan : EldritchMazeSavedData.get(level).plans()) {
            int x = roomX - plan.originX();
            int z = roomZ - plan.originZ();
            // The position counts only if it falls inside the layout's bounds and its cell is
            // nonzero. The first plan in the list that passes is returned.
            if (x >= 0
                    && z >= 0
                    && x < plan.layout().width()
                    && z < plan.layout().height()
                    && plan.layout().cell(x, z).packed() != 0) {
                return plan;
            }
        }
        return null;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void bossDefeated(LivingDropsEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)
                || event.getDrops().stream().noneMatch(
                drop -> drop.m_32055_().m_150930_(TCItems.PRIMORDIAL_PEARL.get())
        )) {
            return;
        }
        // A recorded home works in any dimension. The fallback below applies only inside a maze
        // dimension.
        if (event.getEntity().getPersistentData().m_128441_(HOME)) {
            // Unpacks the stored long back into the x and z pair that conquered() checks against.
            long home = event.getEntity().getPersistentData().m_128454_(HOME);
            get(level.m_7654_()).conquer(ChunkPos.m_45592_(home), ChunkPos.m_45602_(home));
        } else if (EldritchMazeSavedData.isMazeDimension(level.m_46472_())) {
            //Without a recorded home, use the room where the boss died.
            EldritchMazeSavedData.Plan plan = planAt(level, event.getEntity().m_20183_());
            // Nothing is marked when the body lies outside every plan's rooms.
            if (plan != null) get(level.m_7654_()).conquer(plan.centerX(), plan.centerZ());
        }
    }
}
