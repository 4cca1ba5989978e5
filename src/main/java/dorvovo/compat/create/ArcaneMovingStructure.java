/*
 * A translating contraption that either captures a single block or searches a whole structure,
 * leaving the excluded position out as an anchor. After capture, double-chest halves whose partner
 * was not captured are rewritten as single chests. This repair runs both at assembly and after
 * reading NBT; on the level flag's side, client block entities at rewritten positions also get the
 * corrected state.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.contraption.ContraptionType;
import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.TranslatingContraption;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;

public class ArcaneMovingStructure extends TranslatingContraption
{
	private boolean single;
	private BlockPos excluded;

	public ArcaneMovingStructure() {

	}

	public ArcaneMovingStructure(boolean single, BlockPos excluded) {
		this.single = single;
		this.excluded = excluded;
	}

	/**
	 * A chest half stays as it is only if the captured neighbour in its connected direction is the
	 * same block with the same facing. The neighbour's type must also equal m_61486_ of this
	 * half's type. Otherwise the half is rewritten to SINGLE with its position and data kept, and
	 * recorded as changed. For example, a left half whose right partner stayed behind becomes
	 * single.
	 */
	protected Set<BlockPos> normalizeCapturedChests() {
		var changed = new HashSet<BlockPos>();
		var captured = getBlocks();

		captured.replaceAll((pos, info) -> {
			var state = info.f_74676_();
			if (!(state.m_60734_() instanceof ChestBlock) || state.m_61143_(ChestBlock.f_51479_) == ChestType.SINGLE) {
				return info;
			}

			var partner = captured.get(pos.m_121945_(ChestBlock.m_51584_(state)));
			if (partner != null
				&& partner.f_74676_().m_60713_(state.m_60734_())
				&& partner.f_74676_().m_61143_(ChestBlock.f_51478_) == state.m_61143_(ChestBlock.f_51478_)
				&& partner.f_74676_().m_61143_(ChestBlock.f_51479_) == state.m_61143_(ChestBlock.f_51479_).m_61486_()) {
				return info;
			}

			changed.add(pos);
			return new StructureTemplate.StructureBlockInfo(info.f_74675_(), state.m_61124_(ChestBlock.f_51479_, ChestType.SINGLE), info.f_74677_());
		});

		return changed;
	}

	@Override
	public void readNBT(Level level, CompoundTag tag, boolean spawnData) {
		super.readNBT(level, tag, spawnData);

		var changed = normalizeCapturedChests();
		// Block entities built for the rewritten positions still hold the old double-chest state,
		// so they are given the corrected one.
		if (level.f_46443_) {
			for (var pos : changed) {
				var be = CreateClientStructures.blockEntity(this, pos);
				if (be != null) {
					be.m_155250_(getBlocks().get(pos).f_74676_());
				}
			}
		}
	}

	@Override
	public ContraptionType getType() {
		return ArcaneCreateContent.STRUCTURE.get();
	}

	@Override
	protected boolean isAnchoringBlockAt(BlockPos pos) {
		// Only the excluded position counts as anchoring, so the search never captures it.
		return pos.equals(excluded);
	}

	@Override
	public boolean assemble(Level world, BlockPos pos) throws AssemblyException {
		// Single mode anchors on pos with a one-block bounding box and captures only that block.
		// An empty capture from either mode fails assembly.
		if (single) {
			anchor = pos;
			bounds = new AABB(BlockPos.f_121853_);
			addBlock(world, pos, capture(world, pos));
		} else if (!searchMovedStructure(world, pos, null)) {
			return false;
		}

		if (getBlocks().isEmpty()) {
			return false;
		}

		normalizeCapturedChests();
		startMoving(world);

		return true;
	}
}
