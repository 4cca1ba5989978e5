// Stand-in for Forge 1.20.1: net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent, only what dorvovo calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
