// Stand-in for the Thaumcraft 4 port: tc4revival.client.ClientLens, only what dorvovo calls.
package tc4revival.client;

public class ClientLens {
}
