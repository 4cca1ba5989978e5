// Stand-in for Create 6: com.simibubi.create.infrastructure.config.AllConfigs, only what dorvovo calls.
package com.simibubi.create.infrastructure.config;

public class AllConfigs {
    private static final CServer SERVER = new CServer();
    public static CServer server() { return SERVER; }
    /**
     * get returns the fixed value given here; Create's read the server config, which may differ.
     */
    public static class ConfigInt { private final int value; ConfigInt(int v) { value = v; } public Integer get() { return value; } }
    public static class ConfigFloat { private final float value; ConfigFloat(float v) { value = v; } public Double get() { return (double) value; } public float getF() { return value; } }
    public static class CServer { public final CKinetics kinetics = new CKinetics(); public final CTrains trains = new CTrains(); }
    public static class CKinetics { public final ConfigInt maxBlocksMoved = new ConfigInt(2048); }
    public static class CTrains {
        public final ConfigFloat trainTopSpeed = new ConfigFloat(28), poweredTrainTopSpeed = new ConfigFloat(40), trainAcceleration = new ConfigFloat(3), poweredTrainAcceleration = new ConfigFloat(3);
    }
}
