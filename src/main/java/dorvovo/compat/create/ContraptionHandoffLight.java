package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;

import org.joml.Vector4f;

/** Records contraption light per block so a frozen contraption keeps the brightest of its recent samples. */
public final class ContraptionHandoffLight {

    private static final Map<AbstractContraptionEntity, Samples> CACHE = new WeakHashMap<>();
    /**
     * Samples for the contraption being rendered now; null outside begin/end or when handoff is
     * disabled.
     */
    private static Samples active;
    private static boolean frozen;

    private ContraptionHandoffLight() {
    }

    public static void begin(AbstractContraptionEntity entity) {
        active = null;
        if (!ContraptionRenderHandoff.enabled()) {
            CACHE.clear();
            return;
        }
        // Entries are weakly keyed, so removed contraption entities drop out of the cache.
        active = CACHE.computeIfAbsent(entity, unused -> new Samples());
        frozen = ContraptionRenderHandoff.frozen(entity);
        if (!frozen) {
            // When not frozen, the two maps are swapped and the old previous map is reused as the
            // new current, avoiding a new allocation each frame.
            Map<Long, Integer> reuse = active.previous;
            active.previous = active.current;
            active.current = reuse;
            reuse.clear();
        }
    }

    /** @return while frozen, the brightest of the given light and the last two frames' samples here; otherwise the given light, recorded for this frame */
    public static int sample(Vector4f position, int light) {
        if (active == null) {
            return light;
        }
        // Light is keyed by the block containing the vertex position.
        long key = BlockPos.m_274561_(position.x(), position.y(), position.z()).m_121878_();
        if (frozen) {
            light = max(light, active.current.getOrDefault(key, 0));
            return max(light, active.previous.getOrDefault(key, 0));
        }
        // Recording is capped at 65,536 positions per frame to bound memory.
        if (active.current.size() < 65_536) {
            active.current.put(key, light);
        }
        return light;
    }

    private static int max(int a, int b) {
        // Packed light keeps block light in the low 16 bits and sky light in the high bits; each
        // half takes its own maximum.
        return Math.max(a & 65_535, b & 65_535) | Math.max(a >>> 16, b >>> 16) << 16;
    }

    public static void end() {
        active = null;
    }

    private static final class Samples {

        Map<Long, Integer> current = new HashMap<>();
        Map<Long, Integer> previous = new HashMap<>();
    }
}
