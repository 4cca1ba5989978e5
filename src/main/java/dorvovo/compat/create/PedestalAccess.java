/*
 * Exposes the PedestalBridge of an implementing object, such as infusion pedestals.
 */
package dorvovo.compat.create;

public interface PedestalAccess {
    PedestalBridge omniverse$bridge();
}
