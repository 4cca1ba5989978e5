// Stand-in for Minecraft 1.20.1: net.minecraft.world.inventory.InventoryMenu, only what dorvovo calls.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");
    public final boolean f_39703_;
    private final Player owner;
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        f_39703_ = active; this.owner = owner;
        // Minecraft starts with crafting result and grid slots and lists hotbar last; here hotbar
        // comes first.
        for (int i = 0; i < 9; i++) m_38897_(new Slot(inventory, i, 8 + i * 18, 142));
        for (int i = 9; i < 36; i++) m_38897_(new Slot(inventory, i, 8 + (i % 9) * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 4; i++) m_38897_(new Slot(inventory, 36 + i, 8, 8 + (3 - i) * 18));
        m_38897_(new Slot(inventory, 40, 77, 62));
    }
    public boolean m_6875_(Player player) { return true; }
}
