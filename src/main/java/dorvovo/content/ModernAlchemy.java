/*
 * Registers three essentia tube blocks that share one block entity type, a servo item, and one
 * block item per tube. When an old world loads, it also remaps the "thaumcraft" registry ids for
 * these same names to the "dorvovo" namespace. register(bus) must run during mod setup. It queues
 * the block items on DorvoVo.ITEMS and attaches the block and block entity registers to the bus.
 * missingMappings relies on moved() to decide which old item and block ids carry over.
 */
package dorvovo.content;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.content.EssentiaTubeFlow;

import dorvovo.DorvoVo;

@Mod.EventBusSubscriber(modid = "dorvovo")
public final class ModernAlchemy {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(
            ForgeRegistries.BLOCKS,
            "dorvovo"
    );
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(
            ForgeRegistries.BLOCK_ENTITY_TYPES,
            "dorvovo"
    );

    public static final RegistryObject<ConvenientTubeBlock> CONVENIENT_TUBE = BLOCKS.register(
            "convenient_essentia_tube",
            () -> new ConvenientTubeBlock(EssentiaTubeFlow.Kind.NORMAL)
    );
    public static final RegistryObject<ConvenientTubeBlock> CONVENIENT_FILTER = BLOCKS.register(
            "convenient_essentia_filter",
            () -> new ConvenientTubeBlock(EssentiaTubeFlow.Kind.FILTER)
    );
    public static final RegistryObject<ConvenientTubeBlock> CONVENIENT_RESTRICTOR = BLOCKS.register(
            "convenient_essentia_restrictor",
            () -> new ConvenientTubeBlock(EssentiaTubeFlow.Kind.RESTRICTED)
    );
    /**
     * One type serves all three tube blocks. Its supplier calls get() on the block objects, so it
     * can only run after those blocks exist. It is built with a null data-fixer type, which the
     * suppression annotation covers.
     */
    @SuppressWarnings("DataFlowIssue")
    public static final RegistryObject<BlockEntityType<ConvenientTubeBlockEntity>> CONVENIENT_TUBE_ENTITY =
            ENTITIES.register("convenient_essentia_tube", () -> BlockEntityType.Builder.m_155273_(
                    ConvenientTubeBlockEntity::new,
                    CONVENIENT_TUBE.get(),
                    CONVENIENT_FILTER.get(),
                    CONVENIENT_RESTRICTOR.get()
            ).m_58966_(null));
    public static final RegistryObject<EssentiaServoItem> ESSENTIA_SERVO =
            DorvoVo.ITEMS.register("essentia_servo", EssentiaServoItem::new);

    public static void register(IEventBus bus) {
        // Each block item takes its block's path as its own id, so "convenient_essentia_filter"
        // names both the block and its item. The loop variable is captured per iteration, so each
        // supplier builds the item for its own block.
        for (var block : List.of(CONVENIENT_TUBE, CONVENIENT_FILTER, CONVENIENT_RESTRICTOR))
            DorvoVo.ITEMS.register(block.getId().m_135815_(), () -> new ConvenientTubeItem(block.get()));
        BLOCKS.register(bus);
        ENTITIES.register(bus);
    }

    @SubscribeEvent
    public static void missingMappings(MissingMappingsEvent event) {
        // Only ids that moved() accepts are remapped. For example, thaumcraft:essentia_servo
        // becomes dorvovo:essentia_servo, and only when the lookup yields an item.
        for (var mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, "thaumcraft")) {
            if (!moved(mapping.getKey().m_135815_())) continue;
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(
                    "dorvovo",
                    mapping.getKey().m_135815_()
            ));
            if (item != null) mapping.remap(item);
        }
        for (var mapping : event.getMappings(ForgeRegistries.Keys.BLOCKS, "thaumcraft")) {
            // The prefix test keeps essentia_servo, which is only an item, out of the block
            // remapping.
            if (!mapping.getKey().m_135815_().startsWith("convenient_essentia_") || !moved(mapping.getKey().m_135815_()))
                continue;
            Block block = ForgeRegistries.BLOCKS.getValue(
                    new ResourceLocation("dorvovo", mapping.getKey().m_135815_())
            );
            if (block != null) mapping.remap(block);
        }
        for (var mapping : event.getMappings(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, "thaumcraft")) {
            // Only the tube entity id is remapped, because all three tube blocks share that single
            // type.
            if (mapping.getKey().m_135815_().equals("convenient_essentia_tube"))
                mapping.remap(CONVENIENT_TUBE_ENTITY.get());
        }
    }

    /**
     * Matching is exact on the path alone, so any namespace passes. The set is rebuilt on each
     * call.
     */
    public static boolean moved(String id) {
        return Set.of(
                "essentia_servo",
                "convenient_essentia_tube",
                "convenient_essentia_filter",
                "convenient_essentia_restrictor"
        ).contains(id);
    }

    private ModernAlchemy() {
    }
}
