// Stand-in for Brigadier: com.mojang.brigadier.tree.CommandNode, only what dorvovo calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name; private Command<S> command; private final Predicate<S> requirement; private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    public CommandNode(String name, Command<S> command, Predicate<S> requirement) { this.name = name; this.command = command; this.requirement = requirement; }
    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public void addChild(CommandNode<S> node) { CommandNode<S> old = children.get(node.name); if (old == null) { children.put(node.name, node); return; } if (node.command != null) old.command = node.command; node.children.values().forEach(old::addChild); }
}
