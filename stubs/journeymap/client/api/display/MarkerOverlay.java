// Stand-in for JourneyMap: journeymap.client.api.display.MarkerOverlay, only what dorvovo calls.
package journeymap.client.api.display;

import java.util.EnumSet;
import journeymap.client.api.model.MapImage;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MarkerOverlay {
    private final String modId, id;
    private final BlockPos point;
    private final TextProperties textProperties = new TextProperties();
    private MapImage icon;
    private ResourceKey<Level> dimension;
    private EnumSet<Context.UI> activeUIs = EnumSet.of(Context.UI.Any);
    private String groupName, title, label;
    private int displayOrder;
    private IOverlayListener listener;
    private boolean needsRerender;

    public MarkerOverlay(String modId, String id, BlockPos point, MapImage icon) {
        this.modId = modId;
        this.id = id;
        this.point = point;
        this.icon = icon;
    }

    public MarkerOverlay setDimension(ResourceKey<Level> dimension) { this.dimension = dimension; return this; }
    public MarkerOverlay setActiveUIs(EnumSet<Context.UI> uis) { activeUIs = uis; return this; }
    public MarkerOverlay setOverlayGroupName(String name) { groupName = name; return this; }
    public MarkerOverlay setDisplayOrder(int order) { displayOrder = order; return this; }
    public MarkerOverlay setTitle(String title) { this.title = title; return this; }
    public MarkerOverlay setLabel(String label) { this.label = label; return this; }
    public TextProperties getTextProperties() { return textProperties; }
    public MarkerOverlay setOverlayListener(IOverlayListener listener) { this.listener = listener; return this; }
    public MarkerOverlay setIcon(MapImage icon) { this.icon = icon; return this; }
    public void flagForRerender() { needsRerender = true; }
    public String getId() { return id; }
    public BlockPos getPoint() { return point; }
    public MapImage getIcon() { return icon; }
    public String getLabel() { return label; }
    public int getDisplayOrder() { return displayOrder; }
    public IOverlayListener getOverlayListener() { return listener; }
}
