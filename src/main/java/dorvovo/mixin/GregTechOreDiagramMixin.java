/*
 * After GT's ore byproduct widget has built its default contents for a material, the shadowed
 * item-input, item-output, fluid-input and chance collections are passed to ArcaneOreDiagram.apply
 * together with the client level's recipes. When that call returns true, the chemical bath flag is
 * set on the widget. If there is no client level, the widget keeps its default contents.
 */
package dorvovo.mixin;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.integration.xei.entry.fluid.FluidEntryList;
import com.gregtechceu.gtceu.integration.xei.entry.item.ItemEntryList;
import com.gregtechceu.gtceu.integration.xei.widgets.GTOreByProduct;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorvovo.compat.gregtech.ArcaneOreDiagram;

/** Fills GT's ore byproduct diagram from the client level's recipes via {@link ArcaneOreDiagram}. */
@Mixin(value = GTOreByProduct.class, remap = false)
public abstract class GregTechOreDiagramMixin {
    @Shadow @Final protected List<ItemEntryList> itemInputs;
    @Shadow @Final protected NonNullList<ItemStack> itemOutputs;
    @Shadow @Final protected List<FluidEntryList> fluidInputs;
    @Shadow @Final private Int2ObjectMap<Content> chances;
    @Shadow private boolean hasChemBath;

    /**
     * The injection point is the constructor's return, so the final collections already exist when
     * they are handed over to be filled.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void omniverse$actualRecipes(Material material, CallbackInfo callback) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null && ArcaneOreDiagram.apply(material, level.m_7465_(), itemInputs, itemOutputs, fluidInputs, chances))
            hasChemBath = true;
    }
}
