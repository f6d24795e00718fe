/* Stand-in for brigadier's string argument: a word or a quoted phrase, or the greedy rest of the line. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType string() { return new StringArgumentType(false); }
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }
    public static String getString(CommandContext<?> context, String name) { return (String) context.arguments.get(name); }

    @Override public String parse(String input, int[] cursor) throws CommandSyntaxException {
        int start = cursor[0];
        if (greedy) { cursor[0] = input.length(); return input.substring(start); }
        if (start < input.length() && input.charAt(start) == '"') {
            int end = input.indexOf('"', start + 1);
            if (end < 0) throw new CommandSyntaxException("Schließendes Anführungszeichen fehlt");
            cursor[0] = end + 1;
            return input.substring(start + 1, end);
        }
        // Unquoted words run to the next space and may hold any characters; brigadier allows only
        // ASCII letters, digits and _ - . + there.
        int end = input.indexOf(' ', start);
        cursor[0] = end < 0 ? input.length() : end;
        return input.substring(start, cursor[0]);
    }
}
