/*
 * Registers the alignment multiblock: five pedestal-style blocks, two block entity types, a menu
 * type and a crystal item. All five blocks are one class, AlignmentPedestalBlock, set apart by a
 * sign of 1 or -1 and by stacking and core flags. The block helper gives each block a BlockItem
 * under the same id in the shared DorvoVo.ITEMS, so register attaches only blocks, entities and
 * menus here and leaves items to DorvoVo. Calling register first initialises the static fields,
 * which adds the block items and crystal to ITEMS; this must happen before ITEMS is attached to
 * the bus.
 */
package dorvovo.alignment;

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

import dorvovo.DorvoVo;

public final class AlignmentContent {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, DorvoVo.MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, DorvoVo.MOD_ID);
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, DorvoVo.MOD_ID);
    /**
     * Flags passed are sign, stacking, core; the two plain pedestals differ only in sign, and the
     * stack variants set stacking.
     */
    public static final RegistryObject<AlignmentPedestalBlock> POSITIVE =
            block("positive_pedestal", 1, false, false);
    public static final RegistryObject<AlignmentPedestalBlock> NEGATIVE =
            block("negative_pedestal", -1, false, false);
    public static final RegistryObject<AlignmentPedestalBlock> STACK_POSITIVE =
            block("stack_positive_pedestal", 1, true, false);
    public static final RegistryObject<AlignmentPedestalBlock> STACK_NEGATIVE =
            block("stack_negative_pedestal", -1, true, false);
    /**
     * The core uses sign 1 with core set and is kept out of the pedestal entity type below.
     */
    public static final RegistryObject<AlignmentPedestalBlock> CORE =
            block("alignment_core", 1, false, true);
    /**
     * Blocks are read inside the supplier, so the type is built only after BLOCKS has registered;
     * this type covers the four pedestals but not the core.
     */
    public static final RegistryObject<BlockEntityType<AlignmentPedestalEntity>> PEDESTAL_ENTITY =
            ENTITIES.register("alignment_pedestal", () -> BlockEntityType.Builder.m_155273_(
                            AlignmentPedestalEntity::new, POSITIVE.get(), NEGATIVE.get(),
                            STACK_POSITIVE.get(), STACK_NEGATIVE.get()).m_58966_(null));
    /**
     * The core gets its own entity type, valid only for CORE.
     */
    public static final RegistryObject<BlockEntityType<AlignmentCoreEntity>> CORE_ENTITY =
            ENTITIES.register("alignment_core", () -> BlockEntityType.Builder.m_155273_(
                    AlignmentCoreEntity::new, CORE.get()).m_58966_(null));
    /**
     * Built with IForgeMenuType.create, so AlignmentMenu is constructed through the Forge factory
     * for menus that take extra data.
     */
    public static final RegistryObject<MenuType<AlignmentMenu>> MENU =
            MENUS.register("alignment", () -> IForgeMenuType.create(AlignmentMenu::new));
    /**
     * Added to DorvoVo.ITEMS, not to a register of this class, so it relies on DorvoVo attaching
     * ITEMS to the bus.
     */
    public static final RegistryObject<Item> CRYSTAL =
            DorvoVo.ITEMS.register("aligned_crystal", () -> new Item(new Item.Properties()));

    /**
     * Registers a block and its BlockItem under the same id; the BlockItem supplier calls
     * entry.get() only at registration time, once the block exists.
     */
    private static RegistryObject<AlignmentPedestalBlock> block(
            String id, int sign, boolean stacking, boolean core) {
        RegistryObject<AlignmentPedestalBlock> entry = BLOCKS.register(id,
                () -> new AlignmentPedestalBlock(sign, stacking, core));
        DorvoVo.ITEMS.register(id,
                () -> new BlockItem(entry.get(), new Item.Properties()));
        return entry;
    }

    /**
     * Only these three registers are attached here; the items added above reach the game through
     * DorvoVo.ITEMS.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
    }
}
