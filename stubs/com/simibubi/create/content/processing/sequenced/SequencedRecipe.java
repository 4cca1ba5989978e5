// Stand-in for Create 6: com.simibubi.create.content.processing.sequenced.SequencedRecipe, only what dorvovo calls.
package com.simibubi.create.content.processing.sequenced;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

public class SequencedRecipe<T extends ProcessingRecipe<?>> {
    private final T wrapped;
    public SequencedRecipe(T wrapped) { this.wrapped = wrapped; }
    public T getRecipe() { return wrapped; }
}
