// Stand-in for Brigadier's CommandDispatcher: the tree of registered commands, and the parsing and running of a line.
package com.mojang.brigadier;

import java.util.HashMap;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null);

    public CommandNode<S> register(CommandNode<S> command) {
        root.then(command);
        return command;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return root.execute(input, source, new HashMap<>());
    }
}
