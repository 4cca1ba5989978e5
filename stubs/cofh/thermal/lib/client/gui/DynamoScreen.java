// Stand-in for Thermal: cofh.thermal.lib.client.gui.DynamoScreen, only what dorvovo calls.
package cofh.thermal.lib.client.gui;

import java.util.ArrayList;
import java.util.List;
import cofh.core.common.inventory.BlockEntityCoFHMenu;
import cofh.thermal.lib.common.block.entity.DynamoBlockEntity;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class DynamoScreen<T extends BlockEntityCoFHMenu> extends AbstractContainerScreen<T> {
    protected final DynamoBlockEntity tile;
    protected ResourceLocation texture;
    protected String info;
    protected final List<Element> elements = new ArrayList<>();

    public DynamoScreen(T menu, Inventory inventory, DynamoBlockEntity tile, Component title) {
        super(menu, inventory, title);
        this.tile = tile;
    }

    public Element addElement(Element element) { elements.add(element); return element; }

    public record Element(int x, int y, String texture) {
    }
}
