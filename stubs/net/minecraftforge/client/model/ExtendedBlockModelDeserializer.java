// Stand-in for Forge 1.20.1: net.minecraftforge.client.model.ExtendedBlockModelDeserializer, only what dorvovo calls.
package net.minecraftforge.client.model;

public class ExtendedBlockModelDeserializer {
}
