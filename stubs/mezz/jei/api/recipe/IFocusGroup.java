// Stand-in for JEI: mezz.jei.api.recipe.IFocusGroup, only what dorvovo calls.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
