/*
 * Wraps the baked incomplete_essentia_infusion item model so that a stack recording an input item
 * is drawn as that input. bake swaps in the wrapper during model baking, only when Create is
 * loaded and the model exists. For a stack without a usable input, the overrides fall back to the
 * wrapped model's own overrides.
 */
package dorvovo.compat.create;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorvovo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class InfusionInputModel extends BakedModelWrapper<BakedModel> {
    private final ItemOverrides overrides = new ItemOverrides() {
        @Override
        public BakedModel m_173464_(BakedModel model, ItemStack stack, ClientLevel level, LivingEntity holder, int seed) {
            // Render as the stored input item while one is recorded
            if (stack.m_41782_()) {
                // Reads the recorded input from the OmniverseAssemblyInput compound.
                ItemStack input = ItemStack.m_41712_(stack.m_41783_().m_128469_("OmniverseAssemblyInput"));
                // An input that is empty or is itself an incomplete infusion is not used, so this
                // model never resolves to its own kind of item.
                if (!input.m_41619_() && !input.m_150930_(ArcaneCreateContent.INCOMPLETE_INFUSION.get())) {
                    return Minecraft.m_91087_().m_91291_().m_174264_(input, level, holder, seed);
                }
            }

            return originalModel.m_7343_().m_173464_(originalModel, stack, level, holder, seed);
        }
    };

    private InfusionInputModel(BakedModel original) {
        super(original);
    }

    @Override
    public ItemOverrides m_7343_() {
        return overrides;
    }

    @SubscribeEvent
    public static void bake(ModelEvent.ModifyBakingResult event) {
        if (!ModList.get().isLoaded("create")) {
            return;
        }

        ModelResourceLocation key = new ModelResourceLocation(new ResourceLocation("dorvovo",
                "incomplete_essentia_infusion"), "inventory");
        // computeIfPresent leaves the model map unchanged when the key is missing.
        event.getModels().computeIfPresent(key, (location, model) -> new InfusionInputModel(model));
    }
}
