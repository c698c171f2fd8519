// Stand-in for the dedicated server's console: loads the mod, registers its commands, puts the players named on the
// command line online (with the JujutsuCraft and GT2 capabilities), and runs each line of standard input at level 4.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.example.jjocommandmod.JjoCommandMod;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class Main {

    public static void main(String[] args) throws IOException {
        new JjoCommandMod();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        List<ServerPlayer> players = new ArrayList<>();
        for (String name : args)
            players.add(new ServerPlayer(new GameProfile(name), "jujutsucraft:player_variables", "jujutsu_kaisen_gt_2:player_variables"));
        CommandSourceStack console = new CommandSourceStack(4, players, System.out::println);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                dispatcher.execute(line, console);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
