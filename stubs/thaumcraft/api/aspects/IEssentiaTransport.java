// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.aspects.IEssentiaTransport, only what dorvovo calls.
package thaumcraft.api.aspects;

public interface IEssentiaTransport extends tc4revival.content.EssentiaTransport {
}
