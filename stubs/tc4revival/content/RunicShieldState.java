// Stand-in for the Thaumcraft 4 port: tc4revival.content.RunicShieldState, only what dorvovo calls.
package tc4revival.content;

import java.util.function.BooleanSupplier;

public class RunicShieldState {
    public record Equipment(int capacity, int kinetic, int healing, int emergency, int charged) {}
    public record Hit(boolean shielded, float remainder, boolean broken, int healing, int kinetic) {}
    private Equipment equipment = new Equipment(0, 0, 0, 0, 0); private int charge; private long last;
    public void equipment(Equipment equipment) { this.equipment = equipment; charge = Math.min(charge, equipment.capacity()); }
    public int charge() { return charge; }
    public void recharge(long now, long interval, BooleanSupplier pay) { if (charge < equipment.capacity() && now - last >= interval && pay.getAsBoolean()) { charge++; last = now; } }
    public Hit hurt(float amount, long now) { if (charge <= 0) return new Hit(false, amount, false, 0, 0); int absorbed = (int) Math.min(charge, Math.ceil(amount)); charge -= absorbed; last = now; boolean broken = charge == 0; return new Hit(true, Math.max(0, amount - absorbed), broken, broken ? equipment.healing() : 0, broken ? equipment.kinetic() : 0); }
}
