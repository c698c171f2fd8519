// Stand-in for Minecraft's Commands: the literal and argument nodes of a command tree.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;

public class Commands {

    public static CommandNode<CommandSourceStack> m_82127_(String name) { // literal
        return new CommandNode<>(name, null);
    }

    public static <T> CommandNode<CommandSourceStack> m_82129_(String name, ArgumentType<T> type) { // argument
        return new CommandNode<>(name, type);
    }
}
