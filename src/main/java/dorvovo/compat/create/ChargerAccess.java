/*
 * Exposes the ChargerBridge that an implementing charger carries.
 */
package dorvovo.compat.create;

public interface ChargerAccess {
    ChargerBridge omniverse$charger();
}
