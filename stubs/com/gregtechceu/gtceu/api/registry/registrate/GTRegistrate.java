// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate, only what dorvovo calls.
package com.gregtechceu.gtceu.api.registry.registrate;

import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.tterrag.registrate.util.entry.BlockEntry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;

public class GTRegistrate {
    private final String modid;
    protected GTRegistrate(String modid) { this.modid = modid; }
    public static GTRegistrate create(String modid) { return new GTRegistrate(modid); }
    public String getModid() { return modid; }
    /**
     * Subscribes nothing to the bus in this stub; Registrate hooks its registration listeners onto
     * it.
     */
    public void registerEventListeners(IEventBus bus) {}
    public <T extends Block> BlockBuilder<T> block(String name, Function<BlockBehaviour.Properties, T> factory) { return new BlockBuilder<>(new ResourceLocation(modid, name), factory); }
    public MachineBuilder<MachineDefinition> machine(String name, Function<IMachineBlockEntity, ? extends MetaMachine> metaMachine) { return new MachineBuilder<>(this, name, MachineDefinition::new, metaMachine); }
    public MultiblockMachineBuilder multiblock(String name, Function<IMachineBlockEntity, ? extends MetaMachine> metaMachine) { return new MultiblockMachineBuilder(this, name, metaMachine); }

    public static class BlockBuilder<T extends Block> {
        private final ResourceLocation id;
        private final Function<BlockBehaviour.Properties, T> factory;
        private Supplier<? extends Block> initialProperties;
        private UnaryOperator<BlockBehaviour.Properties> properties = p -> p;
        private boolean simpleItem;
        public BlockBuilder(ResourceLocation id, Function<BlockBehaviour.Properties, T> factory) { this.id = id; this.factory = factory; }
        public BlockBuilder<T> initialProperties(Supplier<? extends Block> block) { initialProperties = block; return this; }
        public BlockBuilder<T> properties(UnaryOperator<BlockBehaviour.Properties> func) { UnaryOperator<BlockBehaviour.Properties> old = properties; properties = p -> func.apply(old.apply(p)); return this; }
        /** The block gets a plain block item under its own id when registered. */
        public BlockBuilder<T> simpleItem() { simpleItem = true; return this; }
        /** Registers the block under the registrate's namespace (and its item, if asked for). */
        public BlockEntry<T> register() {
            BlockBehaviour.Properties props = initialProperties == null ? BlockBehaviour.Properties.m_284310_() : BlockBehaviour.Properties.m_60926_(initialProperties.get());
            T block = factory.apply(properties.apply(props));
            // Registers the block at once when called, while Registrate defers each entry until
            // the matching registry event fires.
            ForgeRegistries.BLOCKS.register(id, block);
            if (simpleItem) ForgeRegistries.ITEMS.register(id, new BlockItem(block, new Item.Properties()));
            return new BlockEntry<>(block);
        }
    }
}
