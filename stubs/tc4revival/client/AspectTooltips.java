// Stand-in for the Thaumcraft 4 port: tc4revival.client.AspectTooltips, only what dorvovo calls.
package tc4revival.client;

import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public class AspectTooltips {
    public record Cell(String aspect, String label) {}
    public record Row(Component title, List<Cell> cells) {}
    public record Data(List<Row> rows, int width) implements TooltipComponent {}
    private static boolean enabled = true;
    public static boolean enabled() { return enabled; }
    public static void draw(GuiGraphics graphics, Font font, Cell cell, int x, int y) {}
}
