/*
 * Hooks the Create compatibility layer into mod loading. Content, networking and arm support go
 * onto the mod bus, tick handlers go onto Forge's game bus, and setup work is queued from the
 * common and client setup events. Client-only registrations run through DistExecutor, so a
 * dedicated server never reaches them.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;

import tc4revival.content.ArcanePedestalBlock;

import dorvovo.RevivalFeatures;
import dorvovo.DorvoVo;
import dorvovo.compat.create.airship.AirshipContent;

/** Registers the Create compatibility content and listeners. */
public final class CreateCompat {
    private CreateCompat() {}

    /** Registers content, networking, setup work and tick listeners; client-only parts run behind dist guards. */
    public static void register(IEventBus bus) {
        ArcaneAssembly.register(bus);
        // enqueueWork defers the wand setup to the main thread after the common setup event fires,
        // instead of running it while listeners are being registered.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(CreateWandControl::setup));
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> bus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(CreateDeviceRendering::setup)));
        AirshipContent.register(bus);
        ArcaneCreateContent.register(bus);
        ArcaneDisplaySources.register(bus);
        MinecraftForge.EVENT_BUS.addListener(MagicHand::tick);
        CreateArcaneNetwork.register();
        CreateFocusNetwork.register();
        MinecraftForge.EVENT_BUS.addListener(PowerFocusSessions::tick);
        MinecraftForge.EVENT_BUS.addListener(RelocationSessions::tick);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CreateFocusClient.register(bus));
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(ArcaneContraptions::setup));
        // Each name yields a finished item and an incomplete_ sequenced-assembly item, for example
        // alchemical_mechanism and incomplete_alchemical_mechanism.
        for (var name : List.of("alchemical_mechanism", "infused_mechanism")) {
            DorvoVo.ITEMS.register(name, () -> new Item(new Item.Properties()));
            DorvoVo.ITEMS.register("incomplete_" + name, () -> new SequencedAssemblyItem(new Item.Properties()));
        }
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ArcaneAssemblyTooltips.register(bus));
        // Unlike the other client guards, this supplier calls init directly on the client rather
        // than adding a listener.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> CreateArcaneClient::init);
        // Lets mechanical arms use arcane pedestals while the Create feature group is enabled.
        var types = DeferredRegister.create(CreateRegistries.ARM_INTERACTION_POINT_TYPE, "dorvovo");
        // The feature group is checked on every call, so turning Create support off stops new arm
        // points on pedestals while the type stays registered.
        types.register("arcane_pedestal", () -> new ArmInteractionPointType() {
            public boolean canCreatePoint(Level level, BlockPos pos, BlockState state) {
                return RevivalFeatures.Group.CREATE.enabled() && state.m_60734_() instanceof ArcanePedestalBlock;
            }

            public ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state) {
                // The empty anonymous subclass keeps the base ArmInteractionPoint behaviour
                // unchanged.
                return new ArmInteractionPoint(this, level, pos, state) {};
            }
        });
        // Attaching the deferred register to the mod bus is what makes the arcane_pedestal point
        // type reach Create's registry.
        types.register(bus);
    }
}
