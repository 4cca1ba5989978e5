// Stand-in for Brigadier: com.mojang.brigadier.builder.LiteralArgumentBuilder, only what dorvovo calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;
    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    protected LiteralArgumentBuilder<S> getThis() { return this; }
    public CommandNode<S> build() { CommandNode<S> n = new CommandNode<>(literal, command, requirement); arguments.forEach(n::addChild); return n; }
}
