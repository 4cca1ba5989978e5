// Stand-in for the Thaumcraft 4 port: tc4revival.client.NodeVisualSize, only what dorvovo calls.
package tc4revival.client;

public class NodeVisualSize {
    public static float amount(int amount) { return (float) Math.sqrt(Math.max(0, amount)); }
}
