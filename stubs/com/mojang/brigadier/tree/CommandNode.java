// Stand-in for Brigadier's CommandNode and its builders (ArgumentBuilder): here a node is built in place.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandNode<S> {

    private final String name;
    private final ArgumentType<?> type; // null for a literal
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    private CommandNode<S> redirect;

    public CommandNode(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public CommandNode<S> then(CommandNode<S> child) {
        children.put(child.name, child);
        return this;
    }

    public CommandNode<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public CommandNode<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public CommandNode<S> redirect(CommandNode<S> target) {
        this.redirect = target;
        return this;
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** Runs what is left of a line, past this node: a literal takes one word, an argument one word or, greedy, the rest. */
    public int execute(String input, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        if (input.isEmpty()) {
            if (command == null) throw error;
            return command.run(new CommandContext<>(source, arguments));
        }
        // Takes the first child, in insertion order, that passes its requirement and parses its
        // word, and never falls back to another child if that one fails; Brigadier instead parses
        // every relevant child and keeps the best result.
        for (CommandNode<S> child : (redirect != null ? redirect : this).children.values()) {
            if (!child.requirement.test(source)) continue;
            String word = child.type != null && child.type.greedy() ? input : input.split(" ", 2)[0];
            if (child.type == null) {
                if (!word.equals(child.name)) continue;
            } else {
                try {
                    arguments.put(child.name, child.type.parse(word));
                } catch (CommandSyntaxException e) {
                    error = e;
                    continue;
                }
            }
            return child.execute(input.substring(Math.min(input.length(), word.length() + 1)), source, arguments);
        }
        throw error;
    }
}
