// Stand-in for Forge 1.20.1: net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext, only what dorvovo calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    /**
     * One shared bus; Forge gives each mod its own.
     */
    private final IEventBus modEventBus = new EventBus();
    public static FMLJavaModLoadingContext get() { return INSTANCE; }
    public IEventBus getModEventBus() { return modEventBus; }
}
