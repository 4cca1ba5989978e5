/*
 * Exposes the CrucibleBridge that an implementing crucible object carries.
 */
package dorvovo.compat.create;

public interface CrucibleAccess {
    CrucibleBridge omniverse$crucible();
}
