// Stand-in for JourneyMap: journeymap.api.v2.client.fullscreen.ThemeButtonDisplay, only what dorvovo calls.
package journeymap.api.v2.client.fullscreen;

import net.minecraft.resources.ResourceLocation;

public interface ThemeButtonDisplay {
    IThemeButton addThemeToggleButton(String labelKey, ResourceLocation icon, boolean toggled, IThemeButton.Action action);
}
