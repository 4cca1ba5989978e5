// Stand-in for Create 6 (catnip): net.createmod.catnip.animation.LerpedFloat, only what dorvovo calls.
package net.createmod.catnip.animation;

public class LerpedFloat {
    @FunctionalInterface
    public interface Chaser {
        Chaser IDLE = (c, s, t) -> c;
        Chaser LINEAR = (c, s, t) -> c + Math.max(-s, Math.min(s, t - c));
        Chaser EXP = (c, s, t) -> c + (t - c) * s;
        double chase(double current, double speed, double target);
    }
    protected float previousValue, value;
    protected float chaseTarget, chaseSpeed;
    protected Chaser chaseFunction = Chaser.IDLE;
    public static LerpedFloat linear() { return new LerpedFloat(); }
    /**
     * angular() gives the same plain value as linear() here; catnip's angular version chases
     * across the 360-degree wrap.
     */
    public static LerpedFloat angular() { return new LerpedFloat(); }
    public LerpedFloat startWithValue(double value) { this.previousValue = this.value = this.chaseTarget = (float) value; return this; }
    public LerpedFloat chase(double target, double speed, Chaser function) { chaseTarget = (float) target; chaseSpeed = (float) speed; chaseFunction = function; return this; }
    public void setValue(double value) { previousValue = this.value; this.value = (float) value; }
    public void updateChaseTarget(float target) { chaseTarget = target; }
    public void tickChaser() { previousValue = value; value = (float) chaseFunction.chase(value, chaseSpeed, chaseTarget); }
    public float getValue() { return value; }
    public float getValue(float partialTicks) { return previousValue + (value - previousValue) * partialTicks; }
    public float getChaseTarget() { return chaseTarget; }
    public boolean settled() { return Math.abs(value - chaseTarget) < 1e-3 && Math.abs(value - previousValue) < 1e-3; }
}
