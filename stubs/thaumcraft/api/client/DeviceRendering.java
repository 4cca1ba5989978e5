// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.client.DeviceRendering, only what dorvovo calls.
package thaumcraft.api.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public class DeviceRendering {
    public record Context(BlockEntity entity, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {}
    public interface Renderer { void render(Context context); }
    public record Entry(String id, int priority, Class<? extends BlockEntity> type, Predicate<BlockEntity> applies, Renderer renderer, boolean override) {}
    private static final List<Entry> ENTRIES = new ArrayList<>();
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> void registerLayer(String id, int priority, Class<T> type, Predicate<? super T> applies, Renderer renderer) { ENTRIES.add(new Entry(id, priority, type, e -> ((Predicate<BlockEntity>) (Predicate<?>) applies).test(e), renderer, false)); }
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> void registerOverride(String id, int priority, Class<T> type, Predicate<? super T> applies, Renderer renderer) { ENTRIES.add(new Entry(id, priority, type, e -> ((Predicate<BlockEntity>) (Predicate<?>) applies).test(e), renderer, true)); }
    public static List<Entry> entries() { return Collections.unmodifiableList(ENTRIES); }
}
