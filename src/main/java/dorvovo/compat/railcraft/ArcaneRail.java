/*
 * Registers the essentia loader and unloader blocks, their shared block entity type, the essentia
 * minecart entity and item, and the manipulator menu under the "dorvovo" namespace. Four private
 * deferred registers hold blocks, block entity types, entities and menus, while the three items go
 * into the shared DorvoVo.ITEMS register. The public RegistryObject fields are what the other
 * classes resolve through get(), so register(bus) must run during mod construction before any of
 * them are read.
 */
package dorvovo.compat.railcraft;

import mods.railcraft.world.item.CartItem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.content.StoredAspectItem;

import dorvovo.DorvoVo;

public final class ArcaneRail {
    /**
     * Each register defers creation until the registry event, so the suppliers below run later
     * rather than at class load.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "dorvovo");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(
            ForgeRegistries.BLOCK_ENTITY_TYPES,
            "dorvovo"
    );
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dorvovo");
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "dorvovo");

    public static final RegistryObject<EssentiaManipulatorBlock> LOADER =
            BLOCKS.register("essentia_loader", () -> new EssentiaManipulatorBlock(true));
    public static final RegistryObject<EssentiaManipulatorBlock> UNLOADER =
            BLOCKS.register("essentia_unloader", () -> new EssentiaManipulatorBlock(false));
    /**
     * One block entity type serves both blocks; the supplier calls LOADER.get() and
     * UNLOADER.get(), so it depends on the block registry having been filled by the time block
     * entity types are built.
     */
    public static final RegistryObject<BlockEntityType<EssentiaManipulator>> MANIPULATOR =
            BLOCK_ENTITIES.register("essentia_manipulator", () -> BlockEntityType.Builder.m_155273_(
                    EssentiaManipulator::new,
                    LOADER.get(),
                    UNLOADER.get()
            ).m_58966_(null));
    /**
     * The string passed to m_20712_ repeats the namespaced id used for the registration.
     */
    public static final RegistryObject<EntityType<EssentiaMinecart>> CART = ENTITIES.register(
            "essentia_minecart",
            () -> EntityType.Builder.<EssentiaMinecart>m_20704_(EssentiaMinecart::new, MobCategory.MISC)
                    .m_20699_(0.98F, 0.7F)
                    .m_20702_(8)
                    .m_20717_(3)
                    .m_20712_("dorvovo:essentia_minecart")
    );
    /**
     * Registered into the shared item register at class load, unlike the two block items, which
     * are added only when register(bus) runs.
     */
    public static final RegistryObject<JarCartItem> CART_ITEM =
            DorvoVo.ITEMS.register("essentia_minecart", JarCartItem::new);
    public static final RegistryObject<MenuType<EssentiaManipulatorMenu>> MENU =
            MENUS.register("essentia_manipulator", () -> IForgeMenuType.create(EssentiaManipulatorMenu::new));

    private ArcaneRail() {
    }

    /**
     * The block items are added here, before the register is attached, so calling this twice would
     * register the same names again; the four private registers are then attached to the given
     * bus.
     */
    public static void register(IEventBus bus) {
        DorvoVo.ITEMS.register("essentia_loader", () -> new BlockItem(LOADER.get(), new Item.Properties()));
        DorvoVo.ITEMS.register("essentia_unloader", () -> new BlockItem(UNLOADER.get(), new Item.Properties()));
        BLOCKS.register(bus);
        BLOCK_ENTITIES.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
    }

    /**
     * Cart item whose factory builds an EssentiaMinecart; it also carries StoredAspectItem so the
     * cart's stored essentia can be read from the stack.
     */
    public static class JarCartItem extends CartItem implements StoredAspectItem {
        public JarCartItem() {
            super(EssentiaMinecart::new, new Item.Properties().m_41487_(1));
        }
    }
}
