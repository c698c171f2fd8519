// Stand-in for Brigadier's DoubleArgumentType: one word of digits, '.' and '-' that reads as a double.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType {

    public static ArgumentType<Double> doubleArg() {
        return input -> {
            try {
                if (input.matches("[0-9.-]+")) return Double.parseDouble(input);
            } catch (NumberFormatException e) {
                // falls through to the error below
            }
            throw new CommandSyntaxException("Invalid double '" + input + "'");
        };
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }
}
