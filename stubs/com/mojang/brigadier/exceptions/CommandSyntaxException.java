// Stand-in for Brigadier: com.mojang.brigadier.exceptions.CommandSyntaxException, only what dorvovo calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * This stub takes a plain message; Brigadier's takes an exception type and a message.
     */
    public CommandSyntaxException(String message) { super(message); }
}
