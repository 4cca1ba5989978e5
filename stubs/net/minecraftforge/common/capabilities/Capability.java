// Stand-in for Forge 1.20.1: net.minecraftforge.common.capabilities.Capability, only what dorvovo calls.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {
    private final String name;
    public Capability(String name) { this.name = name; }
    public String getName() { return name; }
    /**
     * Always true here; Forge's is true only after registration.
     */
    public boolean isRegistered() { return true; }
    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) { return this == toCheck ? inst.cast() : LazyOptional.empty(); }
    public String toString() { return "Capability[" + name + "]"; }
}
