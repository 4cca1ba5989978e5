/*
 * Dijkstra state: a node and whether it was reached through a portal.
 */
package dorvovo.compat.create.airship;

import java.util.UUID;

record State(UUID node, boolean portalExit) {}
