// Stand-in for the Thaumcraft 4 port: tc4revival.aspect.item.ItemAspectAccess, only what dorvovo calls.
package tc4revival.aspect.item;

public enum ItemAspectAccess { SERVER, CLIENT }
