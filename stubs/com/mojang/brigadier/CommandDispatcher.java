// Stand-in for Brigadier: com.mojang.brigadier.CommandDispatcher, only what dorvovo calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true);
    public CommandNode<S> getRoot() { return root; }
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) { CommandNode<S> n = command.build(); root.addChild(n); return root.getChild(n.getName()); }
    /**
     * Matches only literal words split on whitespace, with none of Brigadier's argument parsing or
     * redirects.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (String part : input.trim().split("\\s+")) { node = node.getChild(part); if (node == null || !node.canUse(source)) throw new CommandSyntaxException("Unknown or incomplete command: " + input); }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, input));
    }
}
