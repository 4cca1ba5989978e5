// Stand-in for the Thaumcraft 4 port: tc4revival.content.AuraNodeType, only what dorvovo calls.
package tc4revival.content;

public enum AuraNodeType {
    NORMAL, UNSTABLE, DARK, TAINTED, HUNGRY, PURE;
    public static AuraNodeType fromId(int id) { return id >= 0 && id < values().length ? values()[id] : NORMAL; }
}
