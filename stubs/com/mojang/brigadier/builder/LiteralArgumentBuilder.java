/* Stand-in for brigadier's literal node: matches one fixed word. */
package com.mojang.brigadier.builder;

import java.util.Map;

public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }

    /**
     * Brigadier matches input on built nodes, not on builders; this stub matches here.
     */
    @Override public boolean match(String input, int[] cursor, Map<String, Object> arguments) {
        int end = cursor[0] + literal.length();
        if (!input.startsWith(literal, cursor[0]) || end < input.length() && input.charAt(end) != ' ') return false;
        cursor[0] = end;
        return true;
    }
}
