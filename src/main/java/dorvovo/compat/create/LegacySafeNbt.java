/*
 * Rewrites an exported schematic tag in place for blocks that ArcaneContraptions.thaumic accepts.
 * Each such block either points to a substituted palette state or has its nbt rebuilt by a writer
 * registered for its block entity type.
 */
package dorvovo.compat.create;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class LegacySafeNbt {
    public static final LegacyTransforms.Table<BlockEntityType<?>, BiConsumer<BlockEntity, CompoundTag>> REGISTRY = new LegacyTransforms.Table<>();

    public static void sanitize(CompoundTag data, Level level, BlockPos origin) {
        ListTag palette = data.m_128437_("palette", 10);
        for (Tag value : data.m_128437_("blocks", 10)) {
            CompoundTag block = (CompoundTag) value;
            ListTag xyz = block.m_128437_("pos", 3);
            // Entry positions are relative to origin, so adding them gives the world position that
            // live state is read from.
            BlockPos pos = origin.m_7918_(xyz.m_128763_(0), xyz.m_128763_(1), xyz.m_128763_(2));
            BlockState state = level.m_8055_(pos);
            BlockEntity tile = level.m_7702_(pos);
            if (!ArcaneContraptions.thaumic(state)) continue;
            BlockState filtered = ArcaneSchematic.state(tile, state);
            // This is an identity comparison: when ArcaneSchematic.state returns a different
            // state, that state replaces the entry's state index and the entry's nbt is dropped
            // entirely.
            if (filtered != state) {
                CompoundTag encoded = NbtUtils.m_129202_(filtered);
                // An equal palette entry is reused if present, otherwise the state is appended;
                // for example, with three entries and no match, the new index is 3.
                int index = palette.indexOf(encoded);
                if (index < 0) {
                    index = palette.size();
                    palette.add(encoded);
                }
                block.m_128405_("state", index);
                block.m_128473_("nbt");
                continue;
            }
            if (tile == null) continue;
            BiConsumer<BlockEntity, CompoundTag> writer = REGISTRY.get(tile.m_58903_());
            // Block entities with no registered writer keep their nbt unchanged.
            if (writer == null) continue;
            CompoundTag safe = new CompoundTag();
            writer.accept(tile, safe);
            CompoundTag previous = block.m_128469_("nbt");
            // Only these keys are carried over from the old nbt onto the writer's output, which
            // otherwise replaces it wholesale.
            for (String key : List.of("id", "x", "y", "z")) {
                if (previous.m_128441_(key)) safe.m_128365_(key, previous.m_128423_(key).m_6426_());
            }
            block.m_128365_("nbt", safe);
        }
    }
}
