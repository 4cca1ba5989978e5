// Stand-in for JEI: mezz.jei.api.helpers.IJeiHelpers, only what dorvovo calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
