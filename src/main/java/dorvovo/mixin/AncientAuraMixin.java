/*
 * Rewrites the first double local stored in NaturalAuraStructures.wildNode and quadruples it when
 * AncientForest.isAncient accepts what the level returns for a position built from the chunk and
 * level values.
 */
package dorvovo.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import tc4revival.content.NaturalAuraStructures;

import dorvovo.expansion.AncientForest;

@Mixin(value = NaturalAuraStructures.class, remap = false)
public abstract class AncientAuraMixin {
    /**
     * Mixin calls this at each store of that double, so the scaled value is what wildNode goes on
     * to use.
     */
    @ModifyVariable(method = "wildNode", at = @At("STORE"), ordinal = 0)
    private static double multiplier(double original, ServerLevel level, ChunkPos chunk, RandomSource random, boolean surface) {
        BlockPos pos = new BlockPos(chunk.m_151390_(), level.m_5736_(), chunk.m_151393_());
        // For example, a stored 0.5 becomes 2.0 in an ancient spot and stays 0.5 elsewhere; one
        // position per call decides for the whole chunk.
        return AncientForest.isAncient(level.m_204166_(pos)) ? original * 4.0D : original;
    }
}
