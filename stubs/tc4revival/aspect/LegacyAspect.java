// Stand-in for the Thaumcraft 4 port: tc4revival.aspect.LegacyAspect, only what dorvovo calls.
package tc4revival.aspect;

public enum LegacyAspect {
    AIR(Aspect.AIR), EARTH(Aspect.EARTH), FIRE(Aspect.FIRE), WATER(Aspect.WATER), ORDER(Aspect.ORDER), ENTROPY(Aspect.ENTROPY);
    private final Aspect aspect;
    LegacyAspect(Aspect aspect) { this.aspect = aspect; }
    public Aspect aspect() { return aspect; }
}
