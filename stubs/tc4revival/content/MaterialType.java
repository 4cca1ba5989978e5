// Stand-in for the Thaumcraft 4 port: tc4revival.content.MaterialType, only what dorvovo calls.
package tc4revival.content;

public enum MaterialType { ALUMENTUM, NITOR, THAUMIUM, QUICKSILVER, TALLOW, AMBER, SALIS_MUNDUS, VOID }
