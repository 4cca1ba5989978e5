// Stand-in for the Thaumcraft 4 port: tc4revival.content.NuggetType, only what dorvovo calls.
package tc4revival.content;

public enum NuggetType { IRON, COPPER, TIN, SILVER, LEAD, QUICKSILVER, THAUMIUM, VOID }
