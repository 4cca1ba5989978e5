/*
 * Checks that the golem path hazard test flags the twilightforest slider block and any subclass of
 * it, while an ordinary block under the same namespace is not flagged. The blocks are registered
 * through a mod-bus listener that is added before the test world starts.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import thaumcraft.api.golems.GolemPathHazards;
import twilightforest.block.SliderBlock;

import dorvovo.TestWorld;

class GolemHazardsTest {
    /**
     * All three blocks use the same properties, so the only difference between them is their
     * class.
     */
    static final Block SLIDER = new SliderBlock(BlockBehaviour.Properties.m_284310_());
    static final Block SUBCLASS = new SliderBlock(BlockBehaviour.Properties.m_284310_()) {};
    static final Block PLAIN = new Block(BlockBehaviour.Properties.m_284310_());

    @BeforeAll
    static void start() {
        // The listener is added before TestWorld.start, so it is already in place when the world's
        // registration runs.
        FMLJavaModLoadingContext.get().getModEventBus().addListener((RegisterEvent event) -> event.register(ForgeRegistries.Keys.BLOCKS, helper -> {
            helper.register(new ResourceLocation("twilightforest", "slider"), SLIDER);
            helper.register(new ResourceLocation("twilightforest", "fancy_slider"), SUBCLASS);
            helper.register(new ResourceLocation("twilightforest", "plain"), PLAIN);
        }));
        TestWorld.start();
    }

    @Test
    void contactBlocksAndTheirSubclassesAreGolemHazards() {
        assertTrue(GolemPathHazards.hazard(SLIDER));
        assertTrue(GolemPathHazards.hazard(SUBCLASS));
        // The plain block shares the twilightforest namespace, which shows that the match goes by
        // class and not by id.
        assertFalse(GolemPathHazards.hazard(PLAIN));
    }
}
