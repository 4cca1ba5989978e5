// Stand-in for Thermal: cofh.thermal.core.util.managers.dynamo.StirlingFuelManager, only what dorvovo calls.
package cofh.thermal.core.util.managers.dynamo;

public class StirlingFuelManager {
    private static final StirlingFuelManager INSTANCE = new StirlingFuelManager();
    private int basePower = 40;

    public static StirlingFuelManager instance() { return INSTANCE; }
    public int getBasePower() { return basePower; }
    public void setBasePower(int basePower) { this.basePower = basePower; }
}
