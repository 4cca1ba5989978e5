/*
 * Priority-queue entry pairing a state with its tentative cost.
 */
package dorvovo.compat.create.airship;

record Visit(State state, double cost) {}
