// Stand-in for Create 6: com.simibubi.create.content.kinetics.KineticNetwork, only what dorvovo calls.
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import java.util.HashMap;
import java.util.Map;

public class KineticNetwork {
    public Long id;
    public Map<KineticBlockEntity, Float> sources = new HashMap<>();
    public Map<KineticBlockEntity, Float> members = new HashMap<>();
    public KineticNetwork(Long id) { this.id = id; }
    /**
     * These three do nothing; Create sums capacity and stress and informs members.
     */
    public void updateNetwork() {}
    public void updateCapacity() {}
    public void updateStress() {}
    public void updateCapacityFor(KineticBlockEntity be, float capacity) { if (sources.containsKey(be)) sources.put(be, capacity); }
    public void updateStressFor(KineticBlockEntity be, float stress) { if (members.containsKey(be)) members.put(be, stress); }
}
