// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.materials.definition.IMaterial, only what dorvovo's tests call.
package slimeknights.tconstruct.library.materials.definition;

public interface IMaterial {
    IMaterial UNKNOWN = () -> false;
    /** Whether tool parts can be made of it from its items (the part builder's test). */
    boolean isCraftable();
}
