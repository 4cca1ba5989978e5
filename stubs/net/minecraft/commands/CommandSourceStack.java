// Stand-in for Minecraft 1.20.1: net.minecraft.commands.CommandSourceStack, only what dorvovo calls.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final ServerLevel level; private final Entity entity; private final int permission;
    public final List<Component> successes = new ArrayList<>(), failures = new ArrayList<>();
    public CommandSourceStack(ServerLevel level, Entity entity, int permission) { this.level = level; this.entity = entity; this.permission = permission; }
    public boolean m_6761_(int level) { return permission >= level; }
    public ServerLevel m_81372_() { return level; }
    public Entity m_81373_() { return entity; }
    /**
     * Only records the message and ignores the broadcast flag, while Minecraft may also tell
     * operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { successes.add(message.get()); }
    public void m_81352_(Component message) { failures.add(message); }
}
