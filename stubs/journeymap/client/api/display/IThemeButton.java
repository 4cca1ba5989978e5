// Stand-in for JourneyMap: journeymap.client.api.display.IThemeButton, only what dorvovo calls.
package journeymap.client.api.display;

public interface IThemeButton {
    IThemeButton setToggled(Boolean toggled);

    interface Action {
        void doAction(IThemeButton button);
    }
}
