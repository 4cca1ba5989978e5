/*
 * Tests the Immersive Engineering bridge in two parts. The external heater capability is attached
 * through Forge's attach event to a furnace that implements ExternalHeatReceiver, and its heat
 * tick is passed through to that receiver. Chemthrower effects for the thaumic fluids are looked
 * up by fluid and by tag, then checked against a player's health and effects, first with the
 * CHEMTHROWER group off and then on. The after-each hook switches the group back on.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blusunrize.immersiveengineering.api.tool.ChemthrowerHandler;
import blusunrize.immersiveengineering.api.tool.ExternalHeaterHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.content.AlchemyFurnaceBlockEntity;
import tc4revival.content.TCEffects;
import tc4revival.content.TCFluids;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class ImmersiveEngineeringCompatTest {
    /** The furnace as AlchemyHeatMixin makes it: an ExternalHeatReceiver. */
    static final class Furnace extends AlchemyFurnaceBlockEntity implements ExternalHeatReceiver {
        /**
         * These fields hold the arguments of the last heat call, so the test can see exactly what
         * the capability passed on.
         */
        int energy, cost;
        boolean redstone;

        Furnace() {
            super(BlockPos.f_121853_, Blocks.f_50016_.m_49966_());
        }

        @Override
        public int omniverse$heat(int energy, int cost, boolean redstone) {
            this.energy = energy;
            this.cost = cost;
            this.redstone = redstone;
            // Returns a fixed 80 that differs from the energy passed in, so the test can tell the
            // receiver's answer apart from its input.
            return 80;
        }
    }

    @BeforeAll
    static void start() {
        TestWorld.start("immersiveengineering");
    }

    @AfterEach
    void restore() {
        RevivalFeatures.Group.CHEMTHROWER.option().set(true);
    }

    /**
     * Posts the attach event for the entity and returns the provider that listeners attached under
     * dorvovo:external_heater, or null if none was attached.
     */
    private static ICapabilityProvider heater(BlockEntity entity) {
        AttachCapabilitiesEvent<BlockEntity> event = new AttachCapabilitiesEvent<>(BlockEntity.class, entity);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getCapabilities().get(new ResourceLocation("dorvovo", "external_heater"));
    }

    @Test
    void externalHeaterDrivesAlchemyFurnace() {
        Furnace furnace = new Furnace();
        ExternalHeaterHandler.IExternalHeatable heatable = heater(furnace)
                .getCapability(ExternalHeaterHandler.CAPABILITY, null).resolve().orElseThrow();
        // doHeatTick(100, true) must reach the receiver with energy 100, IE's default furnace
        // energy cost and redstone true, and must return the receiver's 80 unchanged.
        assertEquals(80, heatable.doHeatTick(100, true));
        assertEquals(100, furnace.energy);
        assertEquals(ExternalHeaterHandler.defaultFurnaceEnergyCost, furnace.cost);
        assertTrue(furnace.redstone);
        // A plain block entity that is not a heat receiver gets no heater attached.
        assertNull(heater(new BlockEntity(null, BlockPos.f_121853_, Blocks.f_50016_.m_49966_())));
    }

    @Test
    void chemthrowerThaumicFluidsApplyEffects() {
        ServerPlayer target = TestWorld.player();
        // The chemthrower finds each effect by the sprayed fluid's tags, which the start loaded from data/dorvovo/tags/fluids.
        Fluid deathFluid = TCFluids.DEATH.get(), pureFluid = TCFluids.PURE.get();
        // The death and pure effects are looked up by fluid, while flux is looked up by the
        // flux_goo tag.
        ChemthrowerHandler.ChemthrowerEffect death = ChemthrowerHandler.getEffect(deathFluid), purifying = ChemthrowerHandler.getEffect(pureFluid);
        ChemthrowerHandler.ChemthrowerEffect flux = ChemthrowerHandler.getEffect(
                TagKey.m_203882_(Registries.f_256808_, new ResourceLocation("dorvovo", "flux_goo")));

        float health = target.m_21223_();
        // With the group off, the death spray leaves health unchanged and the purifying spray adds
        // no warp ward.
        RevivalFeatures.Group.CHEMTHROWER.option().set(false);
        death.applyToEntity(target, null, ItemStack.f_41583_, deathFluid);
        assertEquals(health, target.m_21223_());
        purifying.applyToEntity(target, null, ItemStack.f_41583_, pureFluid);
        assertNull(target.m_21124_(TCEffects.WARP_WARD.get()));

        RevivalFeatures.Group.CHEMTHROWER.option().set(true);
        purifying.applyToEntity(target, null, ItemStack.f_41583_, pureFluid);
        // Flux is applied with a null fluid, yet it must still add vis exhaust.
        flux.applyToEntity(target, null, ItemStack.f_41583_, null);
        death.applyToEntity(target, null, ItemStack.f_41583_, deathFluid);
        // With the group back on, the death spray costs 4 health, and the purifying spray's warp
        // ward must report 100.
        assertEquals(health - 4, target.m_21223_());
        assertEquals(100, target.m_21124_(TCEffects.WARP_WARD.get()).m_19557_());
        assertFalse(target.m_21124_(TCEffects.VIS_EXHAUST.get()) == null);
    }
}
