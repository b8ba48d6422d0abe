/*
 * Routes Forge server events to BountyManager and the command registry. The end of each server
 * tick drives the bounty timers, and login and logout report when players come and go. A player
 * killed by another player reports the kill, and command registration adds /bounty. PlayerID's
 * constructor puts the class on the event bus.
 */
package com.example.examplemod.bounty;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Server hooks on the Forge event bus, each handing its event to BountyManager.
 */
public final class BountyEvents {
    private BountyEvents() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server ticks fire in both START and END phases, so filtering to END runs
        // BountyManager.tick once a tick.
        if (event.phase == TickEvent.Phase.END) {
            BountyManager.tick(event.getServer());
        }
    }

    // A returning target resumes first, so the sync that follows shows the resumed bounty.
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            BountyManager.onTargetReconnect(player);
            BountyManager.syncToPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            BountyManager.onTargetDisconnect(player);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Deaths with no player as the source, and self-kills, are ignored, which is why the
        // test's kill(alex, alex) leaves the bounty running.
        if (event.getEntity() instanceof ServerPlayer victim
                && event.getSource().m_7639_() instanceof ServerPlayer killer
                && killer != victim) {
            BountyManager.onBountyClaimed(killer, victim);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        BountyCommand.register(event.getDispatcher());
    }
}
