/*
 * Builds an automatic arcane crafting block from three parts that share one block position. Device
 * tracks facing, redstone power and a crafting flag in its block state. Tile stores nine grid
 * stacks, a wand stack and a bitmask of blocked grid slots, and Menu shows them. A rising redstone
 * edge seen by Device arms a four-tick delay in Tile; the server ticker then matches an arcane
 * recipe against a copy of the grid, takes vis from the wand, uses one item per occupied slot and
 * sends the result out of the front. register(bus) must run before the shared item register is
 * attached, so the block item is queued in time.
 */
package dorvovo.expansion;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.Aspect;
import tc4revival.content.ArcaneRecipe;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCArcane;

import dorvovo.DorvoVo;
import dorvovo.FeatureItemGates;
import dorvovo.RevivalFeatures;

/**
 * Quark-style auto crafter for arcane recipes: a rising redstone edge crafts once from the 3x3
 * grid, paying the vis from the wand in slot 9, and puts the result out of the front face.
 */
public final class ArcaneCrafter {
    /**
     * Local registers under the dorvovo namespace; nothing in them is registered until
     * register(bus) attaches them to the mod bus.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "dorvovo");
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(
            ForgeRegistries.BLOCK_ENTITY_TYPES,
            "dorvovo"
    );
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "dorvovo");

    /**
     * FACING picks the side results leave by, and POWERED stores the last seen redstone state so
     * that only changes are acted on.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;
    /** True for a few ticks after each craft; the screen shows its arrow meanwhile. */
    public static final BooleanProperty CRAFTING = BooleanProperty.m_61465_("crafting");
    /**
     * Index of the wand in the tile's ten-slot list, after grid slots 0 to 8; the menu shows it as
     * its own slot 10.
     */
    private static final int WAND = 9;

    public static final RegistryObject<Device> BLOCK = BLOCKS.register("arcane_crafter", Device::new);
    /**
     * The entity type supplier calls BLOCK.get(), so it only works once the block holder has been
     * filled.
     */
    public static final RegistryObject<BlockEntityType<Tile>> TILE =
            ENTITIES.register("arcane_crafter", () -> BlockEntityType.Builder.m_155273_(Tile::new, BLOCK.get()).m_58966_(null));
    public static final RegistryObject<MenuType<Menu>> MENU =
            MENUS.register("arcane_crafter", () -> IForgeMenuType.create(Menu::new));

    private ArcaneCrafter() {
    }

    /**
     * The block item goes into the shared item register, which DorvoVo attaches after this call.
     */
    public static void register(IEventBus bus) {
        // Only the supplier is queued here; BLOCK.get() inside it runs later, when the item
        // register fires.
        DorvoVo.ITEMS.register("arcane_crafter", () -> new BlockItem(BLOCK.get(), new Item.Properties()));
        BLOCKS.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
    }

    /**
     * Holds no items itself; placement, redstone, clicks and removal are routed to the Tile at its
     * position.
     */
    public static class Device extends BaseEntityBlock {
        public Device() {
            super(BlockBehaviour.Properties.m_284310_().m_60978_(3.5F));
            // The default state points north, unpowered and idle, and placement then overrides
            // only the facing.
            m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH).m_61124_(POWERED, false).m_61124_(CRAFTING, false));
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            // All three properties must be declared here, or the default state above could not set
            // them.
            builder.m_61104_(FACING, POWERED, CRAFTING);
        }

        // The front, where results come out, faces out of the clicked surface.
        @Override
        public BlockState m_5573_(BlockPlaceContext context) {
            // POWERED starts false, so a signal already present is only noticed on the next
            // neighbour update, where it reads as a rising edge.
            return m_49966_().m_61124_(FACING, context.m_43719_());
        }

        @Override
        public RenderShape m_7514_(BlockState state) {
            // BaseEntityBlock renders nothing by default, so the ordinary block model is asked for
            // here.
            return RenderShape.MODEL;
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new Tile(pos, state);
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
            // Clients get no ticker; on the server the ticker is returned only for this crafter's
            // entity type.
            return level.f_46443_ ? null : m_152132_(type, TILE.get(), (world, pos, blockState, entity) -> entity.tick());
        }

        @Override
        public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
            // The screen opens from the server, which writes the position into the buffer that
            // Menu's network constructor reads back.
            if (player instanceof ServerPlayer online && level.m_7702_(pos) instanceof Tile tile)
                NetworkHooks.openScreen(online, tile, pos);
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Only the off-to-on change of the redstone signal triggers a craft.
        @Override
        public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
            boolean powered = level.m_276867_(pos);
            // Clients and unchanged power stop here; e.g. a signal rising from strength 5 to 15
            // keeps POWERED true and crafts nothing.
            if (level.f_46443_ || powered == state.m_61143_(POWERED)) return;
            level.m_7731_(pos, state.m_61124_(POWERED, powered), 2);
            // Only the rising edge reaches trigger; the falling edge just records POWERED false,
            // so the next rise counts.
            if (powered && level.m_7702_(pos) instanceof Tile tile) tile.trigger();
        }

        @Override
        public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
            // Contents drop only when the block goes away, not on its own state changes.
            if (!replacement.m_60713_(this) && level.m_7702_(pos) instanceof Tile tile)
                for (int slot = 0; slot < tile.m_6643_(); slot++)
                    Containers.m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, tile.m_8016_(slot));
            // The parent call still runs, so the block entity is removed as usual.
            super.m_6810_(state, level, pos, replacement, moving);
        }
    }

    /** Slots 0 to 8 are the grid, slot 9 the wand; blocked grid slots take no items. */
    public static class Tile extends BlockEntity implements Container, MenuProvider {
        /**
         * Grid stacks 0 to 8 and the wand at WAND; empty slots hold the empty stack, never null.
         */
        private final NonNullList<ItemStack> items = NonNullList.m_122780_(10, ItemStack.f_41583_);
        /**
         * Bit n blocks grid slot n; e.g. 5 (binary 101) blocks slots 0 and 2.
         */
        private int blocked;
        /**
         * Ticks left until an armed craft runs; zero means no craft is pending.
         */
        private int delay;
        private int animation;

        public Tile(BlockPos pos, BlockState state) {
            super(TILE.get(), pos, state);
        }

        public boolean blocked(int slot) {
            return (blocked >> slot & 1) != 0;
        }

        // Only an empty grid slot can be blocked or opened again.
        void toggle(int slot) {
            // Out-of-range ids and slots holding items are refused, so items are never shut inside
            // a blocked slot.
            if (slot < 0 || slot >= 9 || !items.get(slot).m_41619_()) return;
            // XOR flips only this slot's bit, blocking an open slot or opening a blocked one.
            blocked ^= 1 << slot;
            m_6596_();
        }

        /**
         * Further rises while a craft is pending neither restart the countdown nor queue a second
         * craft.
         */
        void trigger() {
            // The craft happens 4 ticks after the signal rises, as with a dispenser.
            if (delay == 0) delay = 4;
        }

        public void tick() {
            // The craft runs on the tick the delay reaches zero, and only while the restoration
            // group is enabled.
            if (delay > 0 && --delay == 0 && RevivalFeatures.Group.RESTORATION.enabled() && craft()) {
                // Every tick that does not finish a successful craft falls to the else branch, so
                // these six ticks count down even while a new delay runs.
                animation = 6;
                f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(CRAFTING, true), 2);
            } else if (animation > 0 && --animation == 0) {
                f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(CRAFTING, false), 2);
            }
        }

        // Reads a copy of the grid, so matching never changes the stored stacks.
        private CraftingContainer grid() {
            NonNullList<ItemStack> copy = NonNullList.m_122780_(9, ItemStack.f_41583_);
            for (int slot = 0; slot < 9; slot++) copy.set(slot, items.get(slot).m_41777_());
            // No menu is attached; grid slots are read row by row, so slot 3 starts the middle
            // row.
            return new TransientCraftingContainer(null, 3, 3, copy);
        }

        private ArcaneRecipe recipe(CraftingContainer grid) {
            // Null when there is no level yet or no arcane recipe matches the grid.
            return f_58857_ == null ? null : f_58857_.m_7465_().m_44015_(TCArcane.RECIPE_TYPE.get(), grid, f_58857_).orElse(null);
        }

        /** What the grid would make, shown in the menu's result slot; vis is not checked. */
        public ItemStack preview() {
            CraftingContainer grid = grid();
            ArcaneRecipe recipe = recipe(grid);
            return recipe == null ? ItemStack.f_41583_ : recipe.m_5874_(grid, f_58857_.m_9598_());
        }

        /**
         * Crafts once: the wand must hold the whole vis cost (with its crafting discount), which
         * is taken; one of each grid stack is used and remainders stay in their slot or come out.
         */
        public boolean craft() {
            // Without a casting wand in the wand slot, or with a wand that the feature gate
            // disables, the craft fails before any recipe lookup.
            ItemStack wand = items.get(WAND);
            if (!(wand.m_41720_() instanceof CastingWandItem item) || FeatureItemGates.disabled(wand)) return false;
            CraftingContainer grid = grid();
            ArcaneRecipe recipe = recipe(grid);
            if (recipe == null) return false;
            ItemStack result = recipe.m_5874_(grid, f_58857_.m_9598_());
            Map<Aspect, Integer> cost = recipe.visCost(grid);
            // An empty result fails before consume is reached; otherwise the wand must cover the
            // cost with its per-aspect discount, and only a true return goes on to use items.
            if (result.m_41619_() || !item.consume(wand, cost, aspect -> item.consumptionModifier(wand, null, aspect, true), true, true, f_58857_))
                return false;
            NonNullList<ItemStack> remaining = recipe.m_7457_(grid);
            for (int slot = 0; slot < 9; slot++) {
                ItemStack stack = items.get(slot);
                // Each occupied slot loses exactly one item.
                if (!stack.m_41619_()) stack.m_41774_(1);
                if (stack.m_41619_()) items.set(slot, ItemStack.f_41583_);
                ItemStack rest = remaining.get(slot);
                if (rest.m_41619_()) continue;
                // A remainder refills its slot only when that slot just ran empty; e.g. a slot
                // holding 3 keeps 2 and its remainder is ejected, while a slot holding 1 becomes
                // the remainder.
                if (items.get(slot).m_41619_()) items.set(slot, rest);
                else eject(rest);
            }
            eject(result);
            m_6596_();
            return true;
        }

        // Into the inventory in front if it takes the stack, else dropped in front of the face.
        private void eject(ItemStack stack) {
            // The neighbour in front is asked for its item handler on the side that faces back at
            // the crafter.
            Direction front = m_58900_().m_61143_(FACING);
            BlockPos target = f_58858_.m_121945_(front);
            BlockEntity entity = f_58857_.m_7702_(target);
            ItemStack left = entity == null ? stack : entity.getCapability(ForgeCapabilities.ITEM_HANDLER, front.m_122424_())
                    .resolve().map(handler -> ItemHandlerHelper.insertItem(handler, stack, false)).orElse(stack);
            // Whatever the handler refused, or the whole stack when there is no handler, drops at
            // the centre of the front block.
            Containers.m_18992_(f_58857_, target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5, left);
        }

        @Override public int m_6643_() { return items.size(); }
        @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
        @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
        @Override public ItemStack m_7407_(int slot, int count) {
            // Splitting shrinks the stored stack in place and returns the taken part.
            ItemStack taken = items.get(slot).m_41620_(count);
            if (!taken.m_41619_()) m_6596_();
            return taken;
        }
        /**
         * Used by the block's removal to drop contents; it empties the slot without calling the
         * change hook.
         */
        @Override public ItemStack m_8016_(int slot) {
            ItemStack taken = items.get(slot);
            items.set(slot, ItemStack.f_41583_);
            return taken;
        }
        @Override public void m_6836_(int slot, ItemStack stack) {
            items.set(slot, stack);
            m_6596_();
        }
        @Override public boolean m_6542_(Player player) {
            // 64 is a squared distance to the block centre, i.e. 8 blocks; e.g. standing 7 blocks
            // away gives 49 and passes.
            return !m_58901_() && player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 64;
        }
        @Override public void m_6211_() {
            items.replaceAll(stack -> ItemStack.f_41583_);
            m_6596_();
        }

        /**
         * Automated insertion: the wand slot takes one wand; a grid slot takes nothing while blocked,
         * and a stack only while no later slot holds a smaller stack of the same item, so inserted
         * items spread evenly over the slots that already hold them.
         */
        @Override public boolean m_7013_(int slot, ItemStack stack) {
            // E.g. grid slots 0 and 1 hold 5 and 3 of one item: slot 0 refuses because slot 1 is
            // smaller, slot 1 accepts, and the counts even out.
            ItemStack current = items.get(slot);
            if (slot == WAND) return current.m_41619_() && stack.m_41720_() instanceof CastingWandItem;
            // A full or blocked slot refuses before any comparison is made.
            if (blocked(slot) || current.m_41613_() >= current.m_41741_()) return false;
            if (current.m_41619_()) return true;
            // Only later grid slots are compared, and the loop stops at 9, so the wand is never
            // compared.
            for (int other = slot + 1; other < 9; other++)
                if (ItemStack.m_150942_(items.get(other), current) && items.get(other).m_41613_() < current.m_41613_()) return false;
            return true;
        }

        // Saves and sends every change, so clients see blocked slots and the wand on top.
        @Override public void m_6596_() {
            // After the parent marks the data for saving, the server sends a block update, which
            // carries the packet built below.
            super.m_6596_();
            if (f_58857_ != null && !f_58857_.f_46443_)
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }

        /**
         * Items and the blocked mask are written; delay and animation are not saved.
         */
        @Override protected void m_183515_(CompoundTag tag) {
            super.m_183515_(tag);
            ContainerHelper.m_18973_(tag, items);
            tag.m_128405_("Blocked", blocked);
        }

        @Override public void m_142466_(CompoundTag tag) {
            super.m_142466_(tag);
            // Slots are cleared first because loading fills only the slots listed in the tag, so a
            // slot emptied elsewhere would otherwise keep its old stack.
            items.replaceAll(stack -> ItemStack.f_41583_);
            ContainerHelper.m_18980_(tag, items);
            // A missing key reads as 0, so no grid slot is blocked.
            blocked = tag.m_128451_("Blocked");
        }

        /**
         * The update tag is the full saved data, so clients receive both the items and the mask.
         */
        @Override public CompoundTag m_5995_() { return m_187482_(); }
        @Override public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }

        @Override public Component m_5446_() {
            return Component.m_237115_(m_58900_().m_60734_().m_7705_());
        }

        @Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
            return new Menu(id, inventory, this);
        }
    }

    /**
     * Slot 0 shows the result, 1 to 9 are the grid, 10 the wand, then the player's inventory; the
     * positions follow Quark's crafter texture.
     */
    public static class Menu extends AbstractContainerMenu {
        /**
         * On the client this is null if the position held no crafter; the menu then reports itself
         * invalid.
         */
        public final Tile tile;
        /**
         * Holds only the preview, refilled from the tile each time the menu broadcasts changes.
         */
        private final SimpleContainer result = new SimpleContainer(1);

        public Menu(int id, Inventory inventory, FriendlyByteBuf data) {
            // Reads back the block position written by openScreen and looks the tile up in the
            // player's level.
            this(id, inventory, (Tile) inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()));
        }

        public Menu(int id, Inventory inventory, Tile tile) {
            super(MENU.get(), id);
            this.tile = tile;
            // The result slot takes no placement and cannot be taken from, so it only displays.
            m_38897_(new Slot(result, 0, 134, 35) {
                @Override public boolean m_5857_(ItemStack stack) { return false; }
                @Override public boolean m_8010_(Player player) { return false; }
            });
            for (int slot = 0; slot < 9; slot++) {
                int index = slot;
                // Grid slot i sits at column i%3 and row i/3; e.g. slot 5 is at x 26+2*18=62, y
                // 17+1*18=35.
                m_38897_(new Slot(tile, slot, 26 + slot % 3 * 18, 17 + slot / 3 * 18) {
                    @Override public boolean m_5857_(ItemStack stack) { return !tile.blocked(index); }
                });
            }
            m_38897_(new Slot(tile, WAND, 108, 58) {
                @Override public boolean m_5857_(ItemStack stack) { return stack.m_41720_() instanceof CastingWandItem; }
                // Even by hand, the wand slot holds a single item.
                @Override public int m_6641_() { return 1; }
            });
            // The main inventory uses player slots 9 to 35 in three rows of nine; the hotbar,
            // slots 0 to 8, follows below.
            for (int row = 0; row < 3; row++)
                for (int column = 0; column < 9; column++)
                    m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            for (int column = 0; column < 9; column++)
                m_38897_(new Slot(inventory, column, 8 + column * 18, 142));
        }

        @Override public boolean m_6875_(Player player) {
            return tile != null && tile.m_6542_(player);
        }

        // Buttons 0 to 8 block or open the matching grid slot.
        @Override public boolean m_6366_(Player player, int id) {
            // Button ids outside 0 to 8, or a player who is out of range, are refused.
            if (id < 0 || id >= 9 || !m_6875_(player)) return false;
            tile.toggle(id);
            return true;
        }

        @Override public void m_38946_() {
            // Only the server computes the preview; the parent broadcast then syncs the result
            // slot like any other slot.
            if (tile.m_58904_() != null && !tile.m_58904_().f_46443_) result.m_6836_(0, tile.preview());
            super.m_38946_();
        }

        // Crafter slots go to the player; player stacks go to the wand slot, then the grid.
        @Override public ItemStack m_7648_(Player player, int index) {
            Slot slot = f_38839_.get(index);
            if (index == 0 || !slot.m_6657_()) return ItemStack.f_41583_;
            ItemStack stack = slot.m_7993_();
            ItemStack copy = stack.m_41777_();
            // Menu slots 1 to 10 go to the player slots from 11 on, filled from the end; player
            // stacks try the wand slot first, then grid slots 1 to 9, each applying its own
            // placement check.
            if (index <= 10 ? !m_38903_(stack, 11, f_38839_.size(), true)
                    : !m_38903_(stack, 10, 11, false) && !m_38903_(stack, 1, 10, false))
                return ItemStack.f_41583_;
            // The moved stack has shrunk in place: an emptied slot is set empty, otherwise the
            // slot is just marked changed.
            if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            else slot.m_6654_();
            return copy;
        }
    }
}
