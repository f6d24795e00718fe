/* Stand-in for brigadier's command syntax error (brigadier is not served by any registry here). */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
