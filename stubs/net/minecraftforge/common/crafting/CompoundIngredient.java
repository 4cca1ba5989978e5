// Stand-in for Forge 1.20.1: net.minecraftforge.common.crafting.CompoundIngredient, only what dorvovo calls.
package net.minecraftforge.common.crafting;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class CompoundIngredient extends Ingredient {
    private final List<Ingredient> children;
    protected CompoundIngredient(List<Ingredient> children) { super(children.stream().flatMap(i -> Arrays.stream(i.m_43908_())).map(Ingredient.ItemValue::new)); this.children = List.copyOf(children); }
    /**
     * Zero children give an empty compound here; Forge throws for that case.
     */
    public static Ingredient of(Ingredient... children) { return children.length == 1 ? children[0] : new CompoundIngredient(List.of(children)); }
    public Collection<Ingredient> getChildren() { return children; }
    @Override public boolean test(ItemStack target) { for (Ingredient i : children) if (i.test(target)) return true; return false; }
    @Override public boolean m_43947_() { for (Ingredient i : children) if (!i.m_43947_()) return false; return true; }
    @Override public boolean isSimple() { for (Ingredient i : children) if (!i.isSimple()) return false; return true; }
}
