// Stand-in for the Thaumcraft 4 port: tc4revival.compat.jei.ThaumcraftJei, only what dorvovo calls.
package tc4revival.compat.jei;

import java.util.List;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

public class ThaumcraftJei {
    public record AspectValue(String aspect, int amount) {}
    public static final IIngredientType<AspectValue> ASPECTS = () -> AspectValue.class;
    public static class AspectRenderer implements IIngredientRenderer<AspectValue> {
        public void render(GuiGraphics graphics, AspectValue value) {}
        public List<Component> getTooltip(AspectValue value, TooltipFlag flag) { return List.of(Component.m_237113_(value.aspect() + " x" + value.amount())); }
    }
}
