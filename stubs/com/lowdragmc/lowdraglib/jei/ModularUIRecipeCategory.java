// Stand-in for LDLib: com.lowdragmc.lowdraglib.jei.ModularUIRecipeCategory, only what dorvovo calls.
package com.lowdragmc.lowdraglib.jei;

public abstract class ModularUIRecipeCategory<T> {
}
