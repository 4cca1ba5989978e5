// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.TicketType, only what dorvovo calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public class TicketType<T> {
    public static final TicketType<BlockPos> f_9447_ = new TicketType<>("portal");
    private final String name;
    private TicketType(String name) { this.name = name; }
    public String toString() { return name; }
}
