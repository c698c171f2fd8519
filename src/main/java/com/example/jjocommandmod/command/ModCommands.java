/*
 * Builds the JJO command tree and its lowercase alias. Each of the three subcommands takes a
 * target player: two hand a technique to JujutsuTechniqueHelper and the third prints its dump.
 * settechnique resolves a typed name to registered TechniqueData before writing, settechniquevalue
 * wraps any typed number with TechniqueData.raw and skips the lookup, and gettechnique only reads.
 * Each executor returns 1 on success, while the two write paths return 0 after sending an error
 * message. The alias is registered second because it redirects to the node the first registration
 * creates.
 */
package com.example.jjocommandmod.command;

import com.example.jjocommandmod.compat.JujutsuTechniqueHelper;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ModCommands {

    /**
     * Both registrations go to the same dispatcher in this order, since the alias looks up the JJO
     * node from the dispatcher root and would find nothing if it ran first.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate on this root node applies to every subcommand below it, so none
        // of them needs its own check.
        dispatcher.register(
            Commands.m_82127_("JJO")
                .requires(source -> source.m_6761_(2))
                .then(
                    Commands.m_82127_("settechnique")
                        .then(
                            Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(
                                    Commands.m_82129_("technique", StringArgumentType.greedyString())
                                        .executes(ctx -> {
                                            ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
                                            // greedyString takes the rest of the input, spaces
                                            // included, so names such as Mei Mei or Kaori Itadori
                                            // arrive whole; the helper then trims and lowercases
                                            // them.
                                            String techniqueName = StringArgumentType.getString(ctx, "technique");

                                            // A null result means the text matched no registered
                                            // display name; numeric ids cannot be typed here,
                                            // which is what settechniquevalue handles.
                                            JujutsuTechniqueHelper.TechniqueData data = JujutsuTechniqueHelper.getTechniqueData(techniqueName);
                                            if (data == null) {
                                                ctx.getSource().m_81352_(Component.m_237113_("Unknown technique: " + techniqueName));
                                                return 0;
                                            }

                                            // A false result covers both an exception inside the
                                            // helper and a write whose technique slots did not
                                            // read back as the requested id.
                                            boolean ok = JujutsuTechniqueHelper.setTechnique(player, data);
                                            if (!ok) {
                                                ctx.getSource().m_81352_(Component.m_237113_("Failed to set technique for " + player.m_36316_().getName()));
                                                return 0;
                                            }

                                            // The message is built in a supplier from the
                                            // looked-up data, so it reads e.g. Set <name>
                                            // technique to Sukuna (1.0), with the id shown as a
                                            // double.
                                            ctx.getSource().m_288197_(
                                                () -> Component.m_237113_("Set " + player.m_36316_().getName()
                                                        + " technique to " + data.displayName() + " (" + data.id() + ")"),
                                                true
                                            );
                                            return 1;
                                        })
                                )
                        )
                )
                .then(
                    Commands.m_82127_("settechniquevalue")
                        .then(
                            Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(
                                    Commands.m_82129_("value", DoubleArgumentType.doubleArg())
                                        .executes(ctx -> {
                                            ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
                                            double value = DoubleArgumentType.getDouble(ctx, "value");

                                            // Any double is accepted, including ids absent from
                                            // the table such as 99.5; raw data carries only the
                                            // id, so no power values or GT2 name are written.
                                            boolean ok = JujutsuTechniqueHelper.setTechnique(player, JujutsuTechniqueHelper.TechniqueData.raw(value));
                                            if (!ok) {
                                                ctx.getSource().m_81352_(Component.m_237113_("Failed to set technique value for " + player.m_36316_().getName()));
                                                return 0;
                                            }

                                            ctx.getSource().m_288197_(
                                                () -> Component.m_237113_("Set " + player.m_36316_().getName()
                                                        + " technique value to " + value),
                                                true
                                            );
                                            return 1;
                                        })
                                )
                        )
                )
                .then(
                    Commands.m_82127_("gettechnique")
                        .then(
                            Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> {
                                    ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
                                    // Nothing is changed here; technique fields the player lacks
                                    // show as NaN in the dump instead of failing the command.
                                    String dump = JujutsuTechniqueHelper.describePlayerTechnique(player);
                                    ctx.getSource().m_288197_(() -> Component.m_237113_(dump), false);
                                    return 1;
                                })
                        )
                )
        );

        // Alias /jjo
        dispatcher.register(
            Commands.m_82127_("jjo")
                .requires(source -> source.m_6761_(2))
                .redirect(dispatcher.getRoot().getChild("JJO"))
        );
    }
}
