// Stand-in for Minecraft's CommandSourceStack: who runs a command, at which permission level, the players online, and where its feedback goes.
package net.minecraft.commands;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {

    private final int permissionLevel;
    private final List<ServerPlayer> players;
    private final Consumer<String> feedback;

    public CommandSourceStack(int permissionLevel, List<ServerPlayer> players, Consumer<String> feedback) {
        this.permissionLevel = permissionLevel;
        this.players = players;
        this.feedback = feedback;
    }

    public boolean m_6761_(int level) { // hasPermission
        return permissionLevel >= level;
    }

    /**
     * broadcastToOps is ignored here; Minecraft can also tell other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { // sendSuccess
        feedback.accept(message.get().getString());
    }

    public void m_81352_(Component message) { // sendFailure
        feedback.accept(message.getString());
    }

    /** The online player of that name, in any case, or null: getServer().getPlayerList().getPlayerByName. */
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
