/* Stand-in for brigadier's dispatcher: registered command trees, run from a typed command line. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a command line (without the slash) as the source; unknown, refused or incomplete input throws. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        int[] cursor = {0};
        while (cursor[0] < input.length()) {
            ArgumentBuilder<S, ?> next = step(node.children, input, cursor, arguments, source);
            if (next == null) throw new CommandSyntaxException("Unbekannter oder unvollständiger Befehl: " + input);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unbekannter oder unvollständiger Befehl: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> step(List<ArgumentBuilder<S, ?>> children, String input, int[] cursor,
                                       Map<String, Object> arguments, S source) throws CommandSyntaxException {
        int start = cursor[0] == 0 ? 0 : cursor[0] + 1;
        if (cursor[0] > 0 && input.charAt(cursor[0]) != ' ') return null;
        // Takes the first child, in registration order, whose requirement and match pass;
        // brigadier instead parses every fitting child and keeps the best result.
        for (ArgumentBuilder<S, ?> child : children) {
            int[] at = {start};
            if (child.requirement.test(source) && child.match(input, at, arguments)) {
                cursor[0] = at[0];
                return child;
            }
        }
        return null;
    }
}
