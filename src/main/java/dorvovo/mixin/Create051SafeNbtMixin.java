/*
 * Redirects the structure-void call inside SchematicExport.saveSchematic so the exported tag is
 * also passed through LegacySafeNbt.sanitize.
 */
package dorvovo.mixin;

import com.simibubi.create.content.schematics.SchematicAndQuillItem;
import com.simibubi.create.content.schematics.SchematicExport;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import dorvovo.compat.create.LegacySafeNbt;

@Mixin(value = SchematicExport.class, remap = false)
public abstract class Create051SafeNbtMixin {
    @Redirect(method = "saveSchematic", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/schematics/SchematicAndQuillItem;replaceStructureVoidWithAir(Lnet/minecraft/nbt/CompoundTag;)V"))
    private static void omniverse$safe(CompoundTag data, Path dir, String name, boolean overwrite, Level level, BlockPos first, BlockPos second) {
        // The original call is still made first, so structure void handling stays intact.
        SchematicAndQuillItem.replaceStructureVoidWithAir(data);
        // The origin takes the smaller of each coordinate pair; for example, (5, 70, -3) and (2,
        // 64, 0) give (2, 64, -3). sanitize adds each block's relative position to this origin.
        BlockPos origin = new BlockPos(Math.min(first.m_123341_(), second.m_123341_()), Math.min(first.m_123342_(), second.m_123342_()), Math.min(first.m_123343_(), second.m_123343_()));
        LegacySafeNbt.sanitize(data, level, origin);
    }
}
