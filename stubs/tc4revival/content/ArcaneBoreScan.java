// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneBoreScan, only what dorvovo calls.
package tc4revival.content;

public class ArcaneBoreScan {
    public static int delay(float hardness, int speed, float acceleration) { return Math.max(1, (int) (hardness * 10 / Math.max(1, speed + acceleration))); }
}
