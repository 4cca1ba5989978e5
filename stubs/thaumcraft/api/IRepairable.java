// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.IRepairable, only what dorvovo calls.
package thaumcraft.api;

public interface IRepairable {
}
