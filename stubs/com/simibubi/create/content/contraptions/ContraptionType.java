// Stand-in for Create 0.5.1: com.simibubi.create.content.contraptions.ContraptionType, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ContraptionType {
    public static final Map<String, ContraptionType> entries = new HashMap<>();
    public final String id;
    public final Supplier<? extends Contraption> factory;
    public ContraptionType(String id, Supplier<? extends Contraption> factory) { this.id = id; this.factory = factory; }
    public static ContraptionType register(String id, Supplier<? extends Contraption> factory) { ContraptionType t = new ContraptionType(id, factory); entries.put(id, t); return t; }
}
