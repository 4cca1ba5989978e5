/*
 * Adds per-contraption state to Create's Contraption and exposes it through ContraptionAccess: a
 * mounted storage built on first use, a frame UUID kept in NBT, and the shadowed update-tag map.
 * During assembly it also queues a suspension coupler's partner block. It mounts golem bindings
 * before the blocks leave the world and unmounts them after they are placed back. It adds mirror
 * data and bore power state to the captured block-entity tags.
 */
package dorvovo.mixin;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.StructureTransform;

import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.ArcaneBoreBlockEntity;
import tc4revival.content.ArcaneBoreWork;
import tc4revival.content.ItemMirrorBlockEntity;

import dorvovo.compat.create.ArcaneContraptions;
import dorvovo.compat.create.ContraptionAccess;
import dorvovo.compat.create.MountedArcaneStorage;
import dorvovo.compat.create.MovingGolemBindings;
import dorvovo.compat.create.SuspensionCoupler;

@Mixin(value = Contraption.class, remap = false)
public abstract class CreateContraptionMixin implements ContraptionAccess {
    @Shadow protected Map<BlockPos, CompoundTag> updateTags;
    /**
     * Built on first request and cleared in readNBT, so it is rebuilt against the loaded data.
     */
    @Unique private MountedArcaneStorage omniverse$mounted;
    /**
     * Each new instance gets a random id unless readNBT restores one; writeNBT saves it under
     * OmniGolemFrame.
     */
    @Unique private UUID omniverse$frameId = UUID.randomUUID();

    @Override
    public UUID omniverse$frameId() {
        return omniverse$frameId;
    }

    @Override
    public MountedArcaneStorage omniverse$storage() {
        if (omniverse$mounted == null) omniverse$mounted = new MountedArcaneStorage((Contraption) (Object) this);
        return omniverse$mounted;
    }

    @Override
    public Map<BlockPos, CompoundTag> omniverse$updates() {
        // Returns the shadowed field itself, so changes made by callers change Create's update
        // tags.
        return updateTags;
    }

    @Inject(method = "moveBlock", at = @At("HEAD"))
    private void omniverse$coupler(Level level, Direction forced, Queue<BlockPos> frontier, Set<BlockPos> visited, CallbackInfoReturnable<Boolean> cir) {
        // peek shows the block that moveBlock is about to process without removing it; an empty
        // queue gives null and nothing is added.
        BlockPos at = frontier.peek();
        if (at == null) return;
        BlockPos partner = SuspensionCoupler.partner(level, at);
        // The partner is queued only if it has not been visited and is not already waiting, so a
        // coupled pair cannot keep adding each other.
        if (partner != null && !visited.contains(partner) && !frontier.contains(partner)) frontier.add(partner);
    }

    @Inject(method = "readNBT", at = @At("HEAD"))
    private void omniverse$reset(Level level, CompoundTag tag, boolean spawn, CallbackInfo ci) {
        omniverse$mounted = null;
        // Restores the saved id so the frame keeps the same identity across save and load; a tag
        // without the key gets a fresh random id.
        omniverse$frameId = tag.m_128403_("OmniGolemFrame") ? tag.m_128342_("OmniGolemFrame") : UUID.randomUUID();
    }

    @Inject(method = "writeNBT", at = @At("RETURN"))
    private void omniverse$saveFrame(boolean spawn, CallbackInfoReturnable<CompoundTag> cir) {
        cir.getReturnValue().m_128362_("OmniGolemFrame", omniverse$frameId);
    }

    @Inject(method = "removeBlocksFromWorld", at = @At("HEAD"))
    private void omniverse$mountGolems(Level level, BlockPos offset, CallbackInfo ci) {
        // Runs at HEAD, while the blocks are still in the world.
        MovingGolemBindings.mount((Contraption) (Object) this, level, offset);
    }

    @Inject(method = "addBlocksToWorld", at = @At("TAIL"))
    private void omniverse$unmountGolems(Level level, StructureTransform transform, CallbackInfo ci) {
        // Runs at TAIL, after every block has been placed back, so unmounting works with the final
        // positions given by the transform.
        MovingGolemBindings.unmount((Contraption) (Object) this, level, transform);
    }

    @Inject(method = "getBlockEntityNBT", at = @At("RETURN"))
    private void omniverse$capture(Level level, BlockPos pos, CallbackInfoReturnable<CompoundTag> cir) {
        CompoundTag tag = cir.getReturnValue();
        if (tag == null || !ArcaneContraptions.enabled()) return;
        if (level.m_7702_(pos) instanceof ItemMirrorBlockEntity mirror) {
            // The mirror prepares itself first, then its tag is merged into the captured one.
            mirror.prepareMovement();
            tag.m_128391_(mirror.m_187482_());
        }
        if (level.m_7702_(pos) instanceof ArcaneBoreBlockEntity bore) {
            ArcaneBoreWork.Base base = bore.base();
            // && binds tighter than ||, so the value is true if the bore's own position has power,
            // or if it has a base and the base position has power.
            tag.m_128379_("OmniBorePowered", level.m_276867_(pos) || base != null && level.m_276867_(base.pos()));
        }
    }
}
