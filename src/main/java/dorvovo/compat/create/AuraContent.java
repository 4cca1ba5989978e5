/*
 * Registers an aura fluid and the content around it: a fluid type with client textures, source and
 * flowing fluids, a liquid block, a bucket, a solid block and a solid item. Fluid types, fluids
 * and blocks use the deferred registers in this class, while items go through the shared item
 * register in DorvoVo. The fields refer to each other only through RegistryObject suppliers, so
 * order of declaration does not matter until the registries fire. register must be given the mod
 * event bus during setup for any of it to exist.
 */
package dorvovo.compat.create;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorvovo.DorvoVo;

public class AuraContent {

    private static final DeferredRegister<FluidType> TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "dorvovo");
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "dorvovo");
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "dorvovo");

    /**
     * Fluid type with density and viscosity both 1000 and light level 12; the anonymous subclass
     * exists only to attach client rendering.
     */
    public static final RegistryObject<FluidType> TYPE = TYPES.register("aura", () -> new FluidType(FluidType.Properties.create()
            .density(1000)
            .viscosity(1000)
            .lightLevel(12)) {

        // Client side only supplies the still and flowing textures, both in the dorvovo namespace.
        @Override
        public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
            consumer.accept(new IClientFluidTypeExtensions() {

                @Override
                public ResourceLocation getStillTexture() {
                    return new ResourceLocation("dorvovo:fluid/aura_still");
                }

                @Override
                public ResourceLocation getFlowingTexture() {
                    return new ResourceLocation("dorvovo:fluid/aura_flow");
                }
            });
        }
    });

    /**
     * Source and flowing fluids each build their own Properties from properties(), and both point
     * back at the same type, bucket and block.
     */
    public static final RegistryObject<ForgeFlowingFluid.Source> SOURCE = FLUIDS.register("aura", () -> new ForgeFlowingFluid.Source(properties()));
    public static final RegistryObject<ForgeFlowingFluid.Flowing> FLOWING = FLUIDS.register("flowing_aura", () -> new ForgeFlowingFluid.Flowing(properties()));

    /**
     * The liquid block copies its properties from an existing vanilla block, and its light
     * function returns 12 for every state, the same as the fluid type.
     */
    public static final RegistryObject<LiquidBlock> LIQUID = BLOCKS.register("aura", () -> new LiquidBlock(SOURCE, BlockBehaviour.Properties.m_60926_(Blocks.f_49990_).m_60953_(state -> 12)));
    /**
     * The solid block is built from fresh properties and its light function returns 10 for every
     * state; its BlockItem is added in register, not here.
     */
    public static final RegistryObject<Block> SOLID_BLOCK = BLOCKS.register("solid_aura_block", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(3).m_60918_(SoundType.f_154654_).m_60953_(state -> 10)));
    public static final RegistryObject<SolidAuraItem> SOLID = DorvoVo.ITEMS.register("solid_aura", SolidAuraItem::new);

    /**
     * The bucket places SOURCE, and its item properties are set from a vanilla item and the value
     * 1.
     */
    public static final RegistryObject<Item> BUCKET = DorvoVo.ITEMS.register("aura_bucket", () -> new BucketItem(SOURCE, new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));

    /**
     * A new Properties object is built on each call. It links the type, both fluids, the bucket
     * and the liquid block, with slope find distance 3 and tick rate 10.
     */
    private static ForgeFlowingFluid.Properties properties() {
        return new ForgeFlowingFluid.Properties(TYPE, SOURCE, FLOWING)
                .bucket(BUCKET)
                .block(LIQUID)
                .slopeFindDistance(3)
                .tickRate(10);
    }

    /**
     * The solid block's item is registered here, and its supplier only calls SOLID_BLOCK.get()
     * once the item registry fires. The three deferred registers are then attached to the bus.
     */
    public static void register(IEventBus bus) {
        DorvoVo.ITEMS.register("solid_aura_block", () -> new BlockItem(SOLID_BLOCK.get(), new Item.Properties()));
        TYPES.register(bus);
        FLUIDS.register(bus);
        BLOCKS.register(bus);
    }
}
