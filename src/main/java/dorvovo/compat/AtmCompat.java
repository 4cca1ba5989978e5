/*
 * Registers compressed storage blocks for three materials plus a certificate item, and resolves
 * each material's base block. register builds the block and item entries, then attaches the block
 * register to the bus. name gives the shared naming scheme, and baseBlock uses it to find tier 0.
 */
package dorvovo.compat;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AtmCompat {
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "dorvovo");

    /** Registers the compressed material blocks, their items and the certificate item. */
    public static void register(DeferredRegister<Item> items, IEventBus bus) {
        // Void gets tiers 0–3. Thaumium and alchemical brass get tiers 1–4 with no tier 0 here,
        // which makes twelve blocks in all.
        for (String material : new String[] {"thaumium", "void", "alchemical_brass"}) {
            for (int tier = material.equals("void") ? 0 : 1;
                    tier <= (material.equals("void") ? 3 : 4); tier++) {
                String id = name(material, tier);
                RegistryObject<Block> block = BLOCKS.register(id, () -> new Block(
                        BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 10.0F).m_60999_()
                                .m_60918_(SoundType.f_56743_)));
                // Each block item shares the block's id and resolves the block lazily through its
                // RegistryObject.
                items.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
            }
        }
        items.register("thaumaturge_certificate", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
        // Attached after the loop, so every block entry exists before the register is hooked to
        // the bus.
        BLOCKS.register(bus);
    }

    /** Registry name of a material block at the given compression tier (0 for the plain block). */
    public static String name(String material, int tier) {
        // ("void", 0) gives "void_block", and ("thaumium", 2) gives "thaumium_block_2x".
        return material + "_block" + (tier == 0 ? "" : "_" + tier + "x");
    }

    /** Resolves the existing Alchemical Brass block, otherwise the registered tier-0 block. */
    public static Block baseBlock(String material) {
        // Brass comes from the thaumicfutures block. requireNonNull throws if the lookup yields
        // null.
        if (material.equals("alchemical_brass"))
            return Objects.requireNonNull(ForgeRegistries.BLOCKS.getValue(
                    new ResourceLocation("thaumicfutures:alchemical_brass_block")));
        // Searches the blocks registered here for the tier-0 name. Only void has one, so any other
        // material throws from orElseThrow.
        return BLOCKS.getEntries().stream()
                .filter(block -> block.getId().m_135815_().equals(name(material, 0)))
                .findFirst().orElseThrow().get();
    }
}
