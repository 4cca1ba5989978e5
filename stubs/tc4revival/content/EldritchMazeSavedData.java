// Stand-in for the Thaumcraft 4 port: tc4revival.content.EldritchMazeSavedData, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class EldritchMazeSavedData extends SavedData {
    public record Cell(int packed) {}
    public record Layout(int width, int height, int[] cells) { public Cell cell(int x, int z) { return new Cell(cells[z * width + x]); } }
    public record Plan(int originX, int originZ, int centerX, int centerZ, Layout layout) {}
    private static final Map<ServerLevel, EldritchMazeSavedData> BY_LEVEL = new WeakHashMap<>();
    private final List<Plan> plans = new ArrayList<>();
    /**
     * In this stub, instances are kept only in an in-memory map keyed weakly by level, not in the
     * level's saved-data storage, so a fresh empty instance is made whenever a level object is
     * created anew.
     */
    public static EldritchMazeSavedData get(ServerLevel level) { return BY_LEVEL.computeIfAbsent(level, l -> new EldritchMazeSavedData()); }
    public static boolean isMazeDimension(ResourceKey<Level> dimension) { return dimension != null && dimension.m_135782_().toString().equals("thaumcraft:outer_lands"); }
    public List<Plan> plans() { return Collections.unmodifiableList(plans); }
    public void add(Plan plan) { plans.add(plan); m_77762_(); }
    /**
     * In this stub the tag comes back with nothing added, so no plan reaches the save; Minecraft
     * stores whatever this method returns as the saved data.
     */
    public CompoundTag m_7176_(CompoundTag tag) { return tag; }
}
