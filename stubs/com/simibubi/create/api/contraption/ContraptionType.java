// Stand-in for Create 6: com.simibubi.create.api.contraption.ContraptionType, only what dorvovo calls.
package com.simibubi.create.api.contraption;

import com.simibubi.create.content.contraptions.Contraption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class ContraptionType {
    public static final List<ContraptionType> ALL = new ArrayList<>();
    public final Supplier<? extends Contraption> factory;
    public ContraptionType(Supplier<? extends Contraption> factory) { this.factory = factory; ALL.add(this); }
}
