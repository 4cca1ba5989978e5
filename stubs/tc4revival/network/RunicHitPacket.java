// Stand-in for the Thaumcraft 4 port: tc4revival.network.RunicHitPacket, only what dorvovo calls.
package tc4revival.network;

public record RunicHitPacket(int entity, int attacker) {
}
