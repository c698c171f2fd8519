/*
 * When constructed, adds a listener to the Forge event bus that registers this mod's commands on
 * the dispatcher of each RegisterCommandsEvent.
 */
package com.example.jjocommandmod;

import com.example.jjocommandmod.command.ModCommands;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("jjocommandmod")
public class JjoCommandMod {

    public JjoCommandMod() {
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> ModCommands.register(event.getDispatcher()));
    }
}
