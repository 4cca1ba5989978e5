// Stand-in for JourneyMap: journeymap.client.api.display.IOverlayListener, only what dorvovo calls.
package journeymap.client.api.display;

import java.awt.geom.Point2D;
import journeymap.client.api.util.UIState;
import journeymap.client.api.display.ModPopupMenu;
import net.minecraft.core.BlockPos;

public interface IOverlayListener {
    void onActivate(UIState state);
    void onDeactivate(UIState state);
    void onMouseMove(UIState state, Point2D.Double point, BlockPos pos);
    void onMouseOut(UIState state, Point2D.Double point, BlockPos pos);
    boolean onMouseClick(UIState state, Point2D.Double point, BlockPos pos, int button, boolean doubleClick);
    void onOverlayMenuPopup(UIState state, Point2D.Double point, BlockPos pos, ModPopupMenu menu);
}
