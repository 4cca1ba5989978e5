// Stand-in for JEI: mezz.jei.api.gui.ingredient.IRecipeSlotsView, only what dorvovo calls.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
