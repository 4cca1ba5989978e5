// Stand-in for CoFH Core: cofh.core.util.helpers.GuiHelper, only what dorvovo calls.
package cofh.core.util.helpers;

public final class GuiHelper {
    public static final String SCALE_FLAME = "cofh_core:textures/gui/elements/scale_flame.png";

    public static String generatePanelInfo(String key) { return key; }
}
