/*
 * Provides one Create display source, registered as "essentia", that shows aspect amounts from
 * thaumic blocks on display targets. setup reads ESSENTIA.get(), so it must run after
 * registration. It attaches the source to each block whose probe block entity is a revealed aspect
 * container, a wand charger, an essentia switch, or supported by EssentiaStorageApi. provideText
 * reads the linked block entity using the same four cases in that order and turns the amounts into
 * sorted text lines, refreshed every 20 ticks.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.RevealedAspectContainer;

import thaumcraft.api.aspects.EssentiaStorageApi;

public class ArcaneDisplaySources extends DisplaySource {

    private static final DeferredRegister<DisplaySource> SOURCES = DeferredRegister.create(CreateRegistries.DISPLAY_SOURCE, "dorvovo");
    public static final RegistryObject<ArcaneDisplaySources> ESSENTIA = SOURCES.register("essentia", ArcaneDisplaySources::new);

    public static void register(IEventBus bus) {
        SOURCES.register(bus);
    }

    public static void setup() {
        for (var block : ForgeRegistries.BLOCKS) {
            if (!ArcaneContraptions.thaumic(block.m_49966_())) continue;
            if (!(block instanceof EntityBlock factory)) continue;
            // A throwaway block entity is created from the block's default state only to test its
            // type; it is never placed in a level.
            var tile = factory.m_142194_(BlockPos.f_121853_, block.m_49966_());
            if (!(tile instanceof RevealedAspectContainer)
                    && !(tile instanceof WandCharger.Tile)
                    && !(tile instanceof EssentiaSwitch.Tile)
                    && !EssentiaStorageApi.supports(tile, null)) continue;

            BY_BLOCK.add(block, ESSENTIA.get());
        }
    }

    @Override
    public List<MutableComponent> provideText(DisplayLinkContext context, DisplayTargetStats stats) {
        // With contraptions disabled the source returns the EMPTY list.
        if (!ArcaneContraptions.enabled()) return EMPTY;

        var tile = context.getSourceBlockEntity();
        var aspects = new AspectAmounts();

        if (tile instanceof RevealedAspectContainer container) {
            aspects = container.revealedAspects();
        } else if (tile instanceof WandCharger.Tile charger) {
            var stack = charger.inventory.getStackInSlot(0);
            // For a wand in slot 0, each primal aspect's vis is divided by 100 before display; any
            // other item leaves the amounts empty.
            if (stack.m_41720_() instanceof CastingWandItem wand) {
                for (var aspect : TCAspects.catalog().primals())
                    aspects.add(aspect, wand.vis(stack, aspect) / 100);
            }
        } else if (tile instanceof EssentiaSwitch.Tile detector) {
            // The switch formats its own single line from currentLevel, clamped so a negative
            // level shows as 0.
            return List.of(detector.format(Math.max(0, detector.currentLevel), false));
        } else if (tile != null && tile.m_58904_() instanceof ServerLevel server) {
            aspects = EssentiaStorageApi.atInventory(server, tile.m_58899_()).contents();
        }

        // Lines are sorted by aspect tag and cut to the target's maxRows; each reads the display
        // name, a space and the amount.
        return aspects.view().entrySet().stream().sorted(Comparator.comparing(e -> e.getKey().tag()))
                .limit(stats.maxRows()).map(e -> Component.m_237113_(e.getKey().displayName() + " " + e.getValue()))
                .toList();
    }

    @Override
    public int getPassiveRefreshTicks() {
        return 20;
    }

}
