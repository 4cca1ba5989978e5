// Stand-in for Mystical Agriculture: com.blakebr0.mysticalagriculture.api.lib.LazyIngredient, only what dorvovo calls.
package com.blakebr0.mysticalagriculture.api.lib;

public class LazyIngredient {
    private final String id;

    private LazyIngredient(String id) {
        this.id = id;
    }

    public static LazyIngredient item(String id) { return new LazyIngredient(id); }
    public String getId() { return id; }
}
