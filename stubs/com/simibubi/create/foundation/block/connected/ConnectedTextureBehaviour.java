// Stand-in for Create 6: com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour, only what dorvovo calls.
package com.simibubi.create.foundation.block.connected;

public abstract class ConnectedTextureBehaviour {}
