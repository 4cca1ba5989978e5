package dorvovo.compat.nodemap;

/**
 * Exposes a node's lock value as an int through one accessor.
 */
public interface NodeMapState { int omniverse$nodeLock(); }
