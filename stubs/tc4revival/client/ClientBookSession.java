// Stand-in for the Thaumcraft 4 port: tc4revival.client.ClientBookSession, only what dorvovo calls.
package tc4revival.client;

public class ClientBookSession {
    private static boolean active;
    public static boolean active() { return active; }
}
