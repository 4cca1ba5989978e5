// Stand-in for JourneyMap: journeymap.api.v2.client.fullscreen.IThemeButton, only what dorvovo calls.
package journeymap.api.v2.client.fullscreen;

public interface IThemeButton {
    IThemeButton setToggled(Boolean toggled);

    interface Action {
        void doAction(IThemeButton button);
    }
}
