/*
 * Back-pointer: the previous state and the route or portal id taken.
 */
package dorvovo.compat.create.airship;

import java.util.UUID;

record Step(State previous, UUID id) {}
