// Stand-in for LDLib: com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder, only what dorvovo calls.
package com.lowdragmc.lowdraglib.syncdata.field;

public class ManagedFieldHolder {
    /**
     * No fields are gathered here, unlike LDLib, which scans the class for its sync annotations.
     */
    public ManagedFieldHolder(Class<?> clazz) {}
    public ManagedFieldHolder(Class<?> clazz, ManagedFieldHolder parent) {}
}
