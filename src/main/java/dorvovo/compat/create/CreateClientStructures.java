package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.Contraption;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Looks up client-side block entities of a contraption across Create versions. */
public final class CreateClientStructures {
    private static final Field LEGACY;
    private static final Method CLIENT, BLOCK_ENTITY;

    static {
        Field legacy = null;
        Method client = null;
        Method blockEntity = null;
        try {
            // The older public map of present block entities is preferred when it exists;
            // otherwise both client lookup methods must resolve.
            try {
                legacy = Contraption.class.getField("presentBlockEntities");
            } catch (NoSuchFieldException modern) {
                // Without the field, block entities are looked up on the lazily created client contraption.
                client = Contraption.class.getMethod("getOrCreateClientContraptionLazy");
                blockEntity = client.getReturnType().getMethod("getBlockEntity", BlockPos.class);
            }
        } catch (ReflectiveOperationException error) {
            // If neither lookup path exists the class fails to initialize, rather than failing on
            // the first lookup.
            throw new ExceptionInInitializerError(error);
        }
        LEGACY = legacy;
        CLIENT = client;
        BLOCK_ENTITY = blockEntity;
    }

    /** Returns the client block entity at a local position, or null. */
    public static BlockEntity blockEntity(Contraption contraption, BlockPos local) {
        try {
            // The legacy map is keyed by local position and returns null when no block entity is
            // stored there.
            if (LEGACY != null) return ((Map<BlockPos, BlockEntity>) LEGACY.get(contraption)).get(local);
            return (BlockEntity) BLOCK_ENTITY.invoke(CLIENT.invoke(contraption), local);
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException("Create client structure lookup failed", error);
        }
    }

    private CreateClientStructures() {}
}
