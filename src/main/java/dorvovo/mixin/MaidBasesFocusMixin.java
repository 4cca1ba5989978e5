package dorvovo.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import dorvovo.compat.maid.MaidWandCombat;

@Mixin(targets = "tbmodern.Foci", remap = false)
public abstract class MaidBasesFocusMixin {
    // While a maid is casting, keep only living targets other than the maid
    // that the maid is allowed to attack.
    @ModifyVariable(method = "experience", at = @At("STORE"), ordinal = 0)
    private List<Entity> omniverse$combatTargets(List<Entity> candidates) {
        // With no maid casting, the candidate list is returned unchanged.
        EntityMaid maid = MaidWandCombat.casting();
        if (maid == null) return candidates;
        // The filtered list is built fresh, so the original candidate list is left as it was.
        return candidates.stream()
                .filter(entity -> entity instanceof LivingEntity living && entity != maid
                        && maid.m_6779_(living))
                .toList();
    }
}
