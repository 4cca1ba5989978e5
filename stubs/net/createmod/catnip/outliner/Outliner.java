// Stand-in for Create 6 (catnip): net.createmod.catnip.outliner.Outliner, only what dorvovo calls.
package net.createmod.catnip.outliner;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps and draws no outlines; catnip holds each outline under its slot until it is removed or
 * expires.
 */
public class Outliner {
    private static final Outliner INSTANCE = new Outliner();
    public static Outliner getInstance() { return INSTANCE; }
    public OutlineParams showLine(Object slot, Vec3 start, Vec3 end) { return new OutlineParams(); }
    public OutlineParams showAABB(Object slot, AABB bb) { return new OutlineParams(); }
    public OutlineParams chaseAABB(Object slot, AABB bb) { return new OutlineParams(); }
    public void remove(Object slot) {}
    public static class OutlineParams {
        public OutlineParams colored(int color) { return this; }
        public OutlineParams lineWidth(float width) { return this; }
        public OutlineParams disableLineNormals() { return this; }
    }
}
