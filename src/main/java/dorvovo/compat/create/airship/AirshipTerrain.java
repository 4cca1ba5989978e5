package dorvovo.compat.create.airship;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Height map of the loaded world around the airship block, drawn under the routes of the airship
 * screen. Columns are sampled every precision blocks, a slice per tick, and keep being resampled so
 * chunks that load late fill in; precision 0 turns the map off.
 */
public final class AirshipTerrain {
    /**
     * RANGE is counted in blocks each way from the centre.
     */
    private static final int RANGE = 128, COLUMNS_PER_TICK = 2048;
    private final BlockPos centre;
    private int precision, side, cursor, version;
    // Surface height per sampled column, or Integer.MIN_VALUE while unknown.
    private int[] heights = new int[0];
    private long drawnRevision = Long.MIN_VALUE;
    private int drawnVersion = -1;
    private final List<double[]> drawn = new ArrayList<>();

    public AirshipTerrain(BlockPos centre) { this.centre = centre.m_7949_(); }

    public void precision(int blocks) {
        // An unchanged precision keeps the samples; any other value resets every column to
        // unknown.
        if (blocks == precision) return;
        precision = Math.max(0, blocks);
        // Precision 4 gives 2 * 32 + 1 = 65 columns a side, centred on the airship block. Any
        // precision above RANGE gives a single column.
        side = precision == 0 ? 0 : 2 * (RANGE / precision) + 1;
        heights = new int[side * side];
        Arrays.fill(heights, Integer.MIN_VALUE);
        // The version bump forces render to rebuild.
        cursor = 0; version++;
    }

    public void tick() {
        var level = Minecraft.m_91087_().f_91073_;
        if (level == null || heights.length == 0) return;
        // The cursor wraps, so sampling never stops: a 65 by 65 map (4225 columns) is swept in
        // three ticks at 2048 a tick.
        for (int n = Math.min(COLUMNS_PER_TICK, heights.length); n > 0; n--, cursor = (cursor + 1) % heights.length) {
            // Column is cursor % side and row is cursor / side, both shifted by side / 2 so the
            // middle sample lands on the centre.
            int x = centre.m_123341_() + (cursor % side - side / 2) * precision, z = centre.m_123343_() + (cursor / side - side / 2) * precision;
            int top = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            // A column at the bottom of the world is not loaded (or is void): nothing to draw.
            int height = top > level.m_141937_() ? top : Integer.MIN_VALUE;
            // Only real changes bump version, so a steady map is not rebuilt every frame.
            if (height != heights[cursor]) { heights[cursor] = height; version++; }
        }
    }

    /**
     * project maps a world point to screen x, y and depth (larger is nearer); the projected
     * squares are rebuilt only when the view revision or the samples change, and drawn far to near
     * inside x0, y0 to x1, y1.
     */
    public void render(GuiGraphics g, Function<Vec3, double[]> project, long revision, int x0, int y0, int x1, int y1) {
        if (heights.length == 0) return;
        if (revision != drawnRevision || version != drawnVersion) {
            drawnRevision = revision; drawnVersion = version; drawn.clear();
            // Squares as wide as one sampling step along whichever axis shows larger, so no gaps open.
            double[] origin = project.apply(Vec3.m_82528_(centre)), east = project.apply(Vec3.m_82528_(centre).m_82520_(precision, 0, 0)), south = project.apply(Vec3.m_82528_(centre).m_82520_(0, 0, precision));
            // At least one pixel wide.
            double size = Math.max(1, Math.max(Math.hypot(east[0] - origin[0], east[1] - origin[1]), Math.hypot(south[0] - origin[0], south[1] - origin[1])));
            for (int i = 0; i < heights.length; i++) {
                if (heights[i] == Integer.MIN_VALUE) continue;
                double[] p = project.apply(new Vec3(centre.m_123341_() + (i % side - side / 2) * precision + .5, heights[i], centre.m_123343_() + (i / side - side / 2) * precision + .5));
                // Squares wholly outside the clip box are dropped before sorting.
                if (p[0] + size < x0 || p[0] - size >= x1 || p[1] + size < y0 || p[1] - size >= y1) continue;
                // Entry layout: screen x, y, depth, square size, height relative to the airship
                // block.
                drawn.add(new double[] {p[0], p[1], p[2], size, heights[i] - centre.m_123342_()});
            }
            // Ascending depth puts far squares first, so nearer ones paint over them.
            drawn.sort(Comparator.comparingDouble(p -> p[2]));
        }
        for (double[] p : drawn) {
            int half = (int) Math.ceil(p[3] / 2);
            int left = Math.max(x0, (int) p[0] - half), top = Math.max(y0, (int) p[1] - half), right = Math.min(x1, (int) p[0] + half), bottom = Math.min(y1, (int) p[1] + half);
            if (left < right && top < bottom) g.m_280509_(left, top, right, bottom, colour(p[4]));
        }
    }

    // Height relative to the airship block, shaded from deep blue-green 48 below to pale 48 above.
    private static int colour(double relative) {
        // A relative height of 0 gives t = 0.5 and the colour (105, 130, 100); anything beyond 48
        // either way is clamped.
        double t = Math.max(0, Math.min(1, (relative + 48) / 96));
        int r = (int) (30 + 150 * t), gr = (int) (60 + 140 * t), b = (int) (55 + 90 * t);
        // Fully opaque.
        return 0xff000000 | r << 16 | gr << 8 | b;
    }
}
