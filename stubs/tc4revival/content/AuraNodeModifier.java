// Stand-in for the Thaumcraft 4 port: tc4revival.content.AuraNodeModifier, only what dorvovo calls.
package tc4revival.content;

public enum AuraNodeModifier {
    BRIGHT, PALE, FADING;
    public static AuraNodeModifier fromId(int id) { return id >= 0 && id < values().length ? values()[id] : null; }
}
