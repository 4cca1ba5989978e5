// Stand-in for Create 6: com.simibubi.create.compat.jei.category.SequencedAssemblyCategory, only what dorvovo calls.
package com.simibubi.create.compat.jei.category;

import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;

public class SequencedAssemblyCategory extends CreateRecipeCategory<SequencedAssemblyRecipe> {}
