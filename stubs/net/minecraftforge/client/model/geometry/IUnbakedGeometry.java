// Stand-in for Forge 1.20.1: net.minecraftforge.client.model.geometry.IUnbakedGeometry, only what dorvovo calls.
package net.minecraftforge.client.model.geometry;

public interface IUnbakedGeometry<T extends IUnbakedGeometry<T>> {
}
