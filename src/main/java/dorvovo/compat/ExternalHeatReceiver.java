/*
 * Heating hook that the Immersive Engineering heater casts the alchemical furnace to.
 */
package dorvovo.compat;

public interface ExternalHeatReceiver {
    int omniverse$heat(int energy, int cost, boolean redstone);
}
