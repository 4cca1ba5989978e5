/*
 * Links an item mirror to Create belts. A MirrorBridge wraps one mirror as a SmartBlockEntity at
 * the same position, so Create's belt processing calls accept for items passing below. The item is
 * pushed into the mirror's item handler and the leftover stays on the belt. In the other
 * direction, the static output methods put a stack into a Create belt input or item handler at a
 * target position. They return how many items were taken, or null when there is no usable target.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.actors.psi.PortableItemInterfaceBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import tc4revival.content.ItemMirrorBlockEntity;
import tc4revival.content.WorkbenchChargerBlockEntity;

import thaumcraft.api.devices.DeviceExtensions;

import dorvovo.RevivalFeatures;

/** Lets a moving Create belt below the item mirror feed items into it, and the mirror output onto it. */
public final class MirrorBridge extends SmartBlockEntity implements DeviceExtensions.Component {
  /**
   * The wrapped mirror. Its level is copied onto this wrapper, since the wrapper is not placed in
   * the world itself.
   */
  private final ItemMirrorBlockEntity source;

  /** Cast target for item mirrors that carry a bridge; callers check instanceof first. */
  public interface Access {
    MirrorBridge omniverse$mirror();
  }

  public MirrorBridge(ItemMirrorBlockEntity source) {
    super(source.m_58903_(), source.m_58899_(), source.m_58900_());
    this.source = source;
    // The level is set again on attach and before each accept, because the mirror's level may not
    // be known yet when the wrapper is built.
    m_142339_(source.m_58904_());
  }

  @Override
  public void extensionAttached() {
    m_142339_(source.m_58904_());
  }

  @Override
  public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    behaviours.add(new BeltProcessingBehaviour(this)
        .whenItemEnters(this::accept)
        .whileItemHeld(this::accept));
  }

  private BeltProcessingBehaviour.ProcessingResult accept(TransportedItemStack input,
      TransportedItemStackHandlerBehaviour handler) {
    m_142339_(source.m_58904_());
    // Passes the item through unless the block entity directly below the mirror is a belt that is
    // moving in the direction opposite to the mirror's facing.
    if (f_58857_ == null || source.m_58901_() || !RevivalFeatures.Group.CREATE.enabled()
        || !(f_58857_.m_7702_(source.m_58899_().m_7495_()) instanceof BeltBlockEntity belt)
        || belt.getSpeed() == 0 || belt.getMovementFacing() != source.facing().m_122424_())
      return BeltProcessingBehaviour.ProcessingResult.PASS;
    // The client only holds the item; the actual insertion happens on the server.
    if (f_58857_.f_46443_) return BeltProcessingBehaviour.ProcessingResult.HOLD;
    if (!source.valid(false)) return BeltProcessingBehaviour.ProcessingResult.HOLD;
    var resolved = source.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).resolve();
    if (resolved.isEmpty()) return BeltProcessingBehaviour.ProcessingResult.HOLD;
    // Inserts a copy and stores the leftover back on the belt item. For example, 16 items with
    // room for 12 leave 4 held on the belt.
    input.stack = ItemHandlerHelper.insertItemStacked(resolved.get(), input.stack.m_41777_(), false);
    handler.blockEntity.notifyUpdate();
    // A fully taken stack is removed from the belt. A partial one stays held so it can try again
    // later.
    return input.stack.m_41619_() ? BeltProcessingBehaviour.ProcessingResult.REMOVE
        : BeltProcessingBehaviour.ProcessingResult.HOLD;
  }

  public static Integer output(ItemMirrorBlockEntity mirror, ItemStack stack) {
    var level = mirror.m_58904_();
    var target = mirror.m_58899_().m_7495_();
    // null tells the caller the bridge did not handle the stack. That covers a disabled feature, a
    // missing or client level, or a mirror that is no longer the block entity at its own position.
    if (!RevivalFeatures.Group.CREATE.enabled() || level == null || level.f_46443_
        || level.m_7702_(mirror.m_58899_()) != mirror) return null;
    return output(level, target, Direction.DOWN, stack);
  }

  public static Integer output(Level level, BlockPos target, Direction travel, ItemStack stack) {
    // null when m_46805_ rejects the target, as distinct from 0, which means a target exists but
    // took nothing.
    if (!level.m_46805_(target)) return null;
    BlockEntity tile = level.m_7702_(target);
    if (!WorkbenchChargerBlockEntity.openContainer(level, target)
        && !(tile instanceof PortableItemInterfaceBlockEntity)) return null;
    DirectBeltInputBehaviour behaviour = BlockEntityBehaviour.get(level, target, DirectBeltInputBehaviour.TYPE);
    if (behaviour != null) {
      // Returns the count actually inserted: 16 offered with 4 left over gives 12. An occupied or
      // wrong-side belt input takes 0.
      if (behaviour.canInsertFromSide(travel) && !behaviour.isOccupied(travel))
        return stack.m_41613_() - behaviour.handleInsertion(stack.m_41777_(), travel, false).m_41613_();
      return 0;
    }
    IItemHandler handler = tile == null
        ? null
        : tile.getCapability(ForgeCapabilities.ITEM_HANDLER, travel.m_122424_()).resolve().orElse(null);
    if (handler == null) return 0;
    return stack.m_41613_() - ItemHandlerHelper.insertItemStacked(handler, stack.m_41777_(), false).m_41613_();
  }
}
