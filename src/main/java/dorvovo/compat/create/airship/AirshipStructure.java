/*
 * Defines the airship's moving block structure as a Create translating contraption. assemble
 * gathers the blocks connected to a core block and checks them: there must be exactly one core, at
 * least one controls block, and no node or signal blocks. If the checks pass, it starts moving.
 * readNBT resets the state of every controls block when the structure is loaded, and it updates
 * the actor entries to match.
 */
package dorvovo.compat.create.airship;

import com.simibubi.create.api.contraption.ContraptionType;
import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.TranslatingContraption;
import com.simibubi.create.content.contraptions.actors.trainControls.ControlsBlock;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

import org.apache.commons.lang3.tuple.MutablePair;

public final class AirshipStructure extends TranslatingContraption {
   public ContraptionType getType() {
      return AirshipContent.STRUCTURE.get();
   }

   /**
    * No block position counts as an anchor for the contraption.
    */
   protected boolean isAnchoringBlockAt(BlockPos pos) {
      return false;
   }

   @Override
   public void readNBT(Level level, CompoundTag tag, boolean spawnData) {
      super.readNBT(level, tag, spawnData);
      // Every controls block is rewritten with OPEN true and VIRTUAL false, whatever was saved.
      this.getBlocks().replaceAll((pos, blockInfo) -> blockInfo.f_74676_().m_60713_(AirshipContent.CONTROLS.get())
              ? new StructureBlockInfo(
              pos,
              blockInfo.f_74676_().m_61124_(ControlsBlock.OPEN, true).m_61124_(ControlsBlock.VIRTUAL, false),
              blockInfo.f_74677_()
      )
              : blockInfo);

      // Actor entries hold their own block info, so each controls actor is pointed at the
      // rewritten entry, and its movement context gets the same state when one exists.
      for (MutablePair<StructureBlockInfo, MovementContext> actor : this.getActors()) {
         if (actor.getLeft().f_74676_().m_60713_(AirshipContent.CONTROLS.get())) {
            StructureBlockInfo info = this.getBlocks().get(actor.getLeft().f_74675_());
            actor.setLeft(info);
            if (actor.getRight() != null) {
               actor.getRight().state = info.f_74676_();
            }
         }
      }
   }

   public boolean assemble(Level level, BlockPos root) throws AssemblyException {
      // A root that is not a core, or a failed search, gives false. A bad block set instead throws
      // IllegalArgumentException, with an error key as its message.
      if (!level.m_8055_(root).m_60713_(AirshipContent.CORE.get()) || !this.searchMovedStructure(level, root, null)) {
         return false;
      } else if (this.getBlocks().values().stream().filter(b -> b.f_74676_().m_60713_(AirshipContent.CORE.get())).count() != 1L) {
         throw new IllegalArgumentException("airship.error.cores");
      } else if (this.getBlocks().values().stream().noneMatch(b -> b.f_74676_().m_60713_(AirshipContent.CONTROLS.get()))) {
         throw new IllegalArgumentException("airship.error.controls");
      } else if (this.getBlocks()
              .values()
              .stream()
              .anyMatch(b -> b.f_74676_().m_60734_() instanceof AirshipBlocks.NodeBlock || b.f_74676_().m_60713_(AirshipContent.SIGNAL.get()))) {
         throw new IllegalArgumentException("airship.error.fixed_node");
      } else {
         this.startMoving(level);
         return true;
      }
   }
}
