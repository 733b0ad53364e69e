/* Stand-in for Brigadier's literal node builder: a command word and what runs it. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

/**
 * Word and command only; Brigadier's builder also takes child nodes.
 */
public final class LiteralArgumentBuilder<S> {
    private final String literal;
    private Command<S> command;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public String getLiteral() {
        return literal;
    }

    public Command<S> getCommand() {
        return command;
    }
}
