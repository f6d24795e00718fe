/* Stand-in for brigadier's argument node: parses a named value of its type. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

public final class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override protected RequiredArgumentBuilder<S, T> getThis() { return this; }

    @Override public boolean match(String input, int[] cursor, Map<String, Object> arguments) throws CommandSyntaxException {
        if (cursor[0] >= input.length()) return false;
        // A parse error aborts execute; brigadier records the error and tries the sibling nodes.
        arguments.put(name, type.parse(input, cursor));
        return true;
    }
}
