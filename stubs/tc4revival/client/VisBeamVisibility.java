// Stand-in for the Thaumcraft 4 port: tc4revival.client.VisBeamVisibility, only what dorvovo calls.
package tc4revival.client;

public class VisBeamVisibility {
    public static float ribbon(float full, boolean viewer) { return viewer ? full : 0F; }
}
