/*
 * Builds the /bounty command tree on a Brigadier dispatcher. Each of its three subcommands passes
 * the server, and for start the chosen player, to BountyManager, then turns the result into the
 * command's return value. A random or stop that fails sends a translated error to the source and
 * returns 0; success returns 1.
 */
package com.example.examplemod.bounty;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;

/**
 * The admin command, for permission level 2: /bounty start <player>, /bounty random and /bounty stop.
 */
public final class BountyCommand {
    private BountyCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires on the root node gates every subcommand at permission level 2, so a level-1
        // source cannot reach start, random or stop.
        dispatcher.register(Commands.m_82127_("bounty")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("start")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(context -> {
                                    // start returns 1 whatever forceStartBounty does; a name with
                                    // no matching online player makes the argument lookup throw
                                    // before it is called.
                                    BountyManager.forceStartBounty(context.getSource().m_81377_(),
                                            EntityArgument.m_91474_(context, "player"));
                                    return 1;
                                })))
                .then(Commands.m_82127_("random")
                        .executes(context -> {
                            if (BountyManager.forceRandomBounty(context.getSource().m_81377_()) == null) {
                                context.getSource().m_81352_(Component.m_237115_("commands.biotracesmartid.bounty.no_players"));
                                return 0;
                            }
                            return 1;
                        }))
                .then(Commands.m_82127_("stop")
                        .executes(context -> {
                            if (!BountyManager.forceStopBounty(context.getSource().m_81377_())) {
                                context.getSource().m_81352_(Component.m_237115_("commands.biotracesmartid.bounty.no_active"));
                                return 0;
                            }
                            return 1;
                        })));
    }
}
