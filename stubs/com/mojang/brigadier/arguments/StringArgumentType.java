// Stand-in for Brigadier's StringArgumentType: the greedy string, which takes the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {

    public static ArgumentType<String> greedyString() {
        return new ArgumentType<>() {
            public String parse(String input) {
                return input;
            }

            public boolean greedy() {
                return true;
            }
        };
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
