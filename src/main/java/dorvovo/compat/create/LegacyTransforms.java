/*
 * Keeps two identity-keyed handler tables, one keyed by block and one by block entity type, for
 * transforming states and block entities under a StructureTransform; the Table type is also used
 * by the other registries.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.StructureTransform;

import java.util.IdentityHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class LegacyTransforms {
    public static final Table<Block, BiFunction<BlockState, StructureTransform, BlockState>> BLOCK_TRANSFORMERS = new Table<>();

    public static final Table<BlockEntityType<?>, BiConsumer<BlockEntity, StructureTransform>> BLOCK_ENTITY_TRANSFORMERS = new Table<>();

    public static final class Table<K, V> extends IdentityHashMap<K, V> {
        /**
         * register is a plain put, so registering the same key twice replaces the earlier handler.
         */
        public void register(K key, V handler) {
            put(key, handler);
        }
    }
}
