// Stand-in for the Thaumcraft 4 port: tc4revival.content.ClusterType, only what dorvovo calls.
package tc4revival.content;

public enum ClusterType { IRON, GOLD, COPPER, TIN, SILVER, LEAD, CINNABAR }
