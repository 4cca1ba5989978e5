// Stand-in for JourneyMap: journeymap.client.api.display.ThemeButtonDisplay, only what dorvovo calls.
package journeymap.client.api.display;

public interface ThemeButtonDisplay {
    IThemeButton addThemeToggleButton(String labelKey, String iconPrefix, boolean toggled, IThemeButton.Action action);
}
