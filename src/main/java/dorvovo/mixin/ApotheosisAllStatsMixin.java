/*
 * Filters the attribute list handed to Apotheosis's AllStatsBonus constructor, dropping every
 * attribute registered under the thaumcraft namespace. @Pseudo lets this mixin load when that
 * class is absent.
 */
package dorvovo.mixin;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Excludes Thaumcraft's attributes from Apotheosis's "All Stats" gem bonus. */
@Pseudo
@Mixin(targets = "dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special.AllStatsBonus", remap = false)
public abstract class ApotheosisAllStatsMixin {
    /**
     * Replaces the list argument at the head of the constructor, so the constructor body only sees
     * the filtered list.
     */
    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true, remap = false)
    private static List<Attribute> omniverse$excludeThaumcraft(List<Attribute> attributes) {
        return attributes.stream().filter(attribute -> {
            ResourceLocation id = ForgeRegistries.ATTRIBUTES.getKey(attribute);
            // An attribute with no registry key is kept; Stream.toList returns an unmodifiable
            // list.
            return id == null || !id.m_135827_().equals("thaumcraft");
        }).toList();
    }
}
