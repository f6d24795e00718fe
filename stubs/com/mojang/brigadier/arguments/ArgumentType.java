/* Stand-in for brigadier's argument type: parses a value from the input at a cursor and moves the cursor. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String input, int[] cursor) throws CommandSyntaxException;
}
