// Stand-in for Create 6 (ponder): net.createmod.ponder.api.scene.SelectionUtil, only what dorvovo calls.
package net.createmod.ponder.api.scene;

public interface SelectionUtil {
    Selection fromTo(int x, int y, int z, int x2, int y2, int z2);
    Selection position(int x, int y, int z);
}
