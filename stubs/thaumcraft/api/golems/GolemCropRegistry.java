// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.golems.GolemCropRegistry, only what dorvovo calls.
package thaumcraft.api.golems;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class GolemCropRegistry {
    public interface Context {
        ServerLevel level(); BlockPos pos(); BlockState original();
        default boolean loaded(BlockPos pos) { return level().m_46805_(pos); }
        default boolean replant() { return false; }
        default boolean breakBlock(BlockPos pos, boolean drop) { return false; }
        default boolean place(BlockPos pos, BlockState state) { return false; }
    }
    public interface Rule {
        boolean matches(BlockState state);
        default boolean mature(ServerLevel level, BlockPos pos, BlockState state) { return false; }
        default boolean harvest(Context context) { return false; }
    }
    private static final Map<ResourceLocation, Rule> RULES = new LinkedHashMap<>();
    public static void register(ResourceLocation id, int priority, Rule rule) { RULES.put(id, rule); }
    public static Optional<Rule> find(BlockState state) { return RULES.values().stream().filter(r -> r.matches(state)).findFirst(); }
}
