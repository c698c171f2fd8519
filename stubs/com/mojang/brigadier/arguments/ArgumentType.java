// Stand-in for Brigadier's ArgumentType: turns the word (or, greedy, the rest of the line) into a value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface ArgumentType<T> {

    T parse(String input) throws CommandSyntaxException;

    /**
     * Brigadier has no greedy(); its types read from a StringReader.
     */
    default boolean greedy() {
        return false;
    }
}
