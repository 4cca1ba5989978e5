// Stand-in for Forge 1.20.1: net.minecraftforge.common.IPlantable, only what dorvovo calls.
package net.minecraftforge.common;

public interface IPlantable {
}
