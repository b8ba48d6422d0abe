/*
 * Runs a timed bounty on one player at a time. A recurring tick ends a lapsed bounty. If nothing
 * is active, no cooldown is running and enough players are listed, it starts one on a random
 * player. All state lives in BountySavedData, fetched again on each call, and most changes are
 * followed by broadcastBounty so clients receive a freshly built sync packet. Disconnect,
 * reconnect and kill hooks adjust that state: a target missing past the grace period has the
 * remaining time frozen, and reconnecting turns it back into an end time. Admin entry points force
 * a start or a stop.
 */
package com.example.examplemod.bounty;

import com.example.examplemod.PlayerID;
import com.example.examplemod.config.ModConfig;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.SyncBountyPacket;
import com.example.examplemod.stats.PlayerScoreSavedData;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class BountyManager {
    private BountyManager() {
    }

    public static int bountyKillScore() {
        return ModConfig.bountyKillScore;
    }

    /**
     * Reads the clock once and passes the same now to every step so their checks agree. Stale
     * state is settled first, so a lapsed target is cleared and announced, and its cooldown set,
     * before deciding whether a new bounty may start.
     */
    public static void tick(MinecraftServer server) {
        long now = System.currentTimeMillis();
        BountySavedData data = BountySavedData.get(server);
        long cooldownMs = ModConfig.bountyCooldownMs();
        resolveStaleBountyState(server, data, now, cooldownMs);

        // A paused bounty counts as active as long as frozen time remains, so it also blocks a new
        // start.
        if (data.hasActiveBounty(now)) {
            ServerPlayer target = server.m_6846_().m_11259_(data.targetId());
            if (target == null) {
                handleOfflineTarget(server, data, now, cooldownMs);
                return;
            }
            // In this branch a paused bounty is left alone; only a running clock can expire it
            // here.
            if (!data.isBountyPaused() && now >= data.bountyEndsAtMs()) {
                expireBounty(server, data, now, cooldownMs);
            }
            return;
        }

        if (data.isOnCooldown(now)) {
            return;
        }

        List<ServerPlayer> players = server.m_6846_().m_11314_();
        // Example: with a minimum of 3 and two players listed, nothing starts and the check
        // repeats next tick.
        if (players.size() < ModConfig.bountyMinOnlinePlayers) {
            return;
        }

        startRandomBounty(server, data, players, now);
    }

    /**
     * Handles a target the lookup did not find. The disconnect time is recorded here as well,
     * covering the case where onTargetDisconnect never ran for this target. Inside the grace
     * window the clock keeps running and may expire the bounty; after it, the leftover time is
     * frozen. Example: grace 60000 ms, disconnected at t=0, ending at t=300000: at t=60000 the
     * bounty pauses with 240000 ms left.
     */
    private static void handleOfflineTarget(MinecraftServer server, BountySavedData data, long now, long cooldownMs) {
        if (data.targetDisconnectedAtMs() == 0L) {
            data.markTargetDisconnected(now);
        }
        // Once paused, the frozen time stays as is, so later ticks do nothing more here.
        if (data.isBountyPaused()) {
            return;
        }
        long graceMs = ModConfig.bountyDisconnectGraceMs();
        if (now < data.targetDisconnectedAtMs() + graceMs) {
            if (now >= data.bountyEndsAtMs()) {
                expireBounty(server, data, now, cooldownMs);
            }
            return;
        }
        long remainingMs = data.bountyEndsAtMs() - now;
        // An end time already reached is expired instead, so a zero or negative duration is never
        // frozen.
        if (remainingMs <= 0L) {
            expireBounty(server, data, now, cooldownMs);
            return;
        }
        data.pauseBounty(remainingMs);
        broadcastBounty(server);
        server.m_6846_().m_240416_(
                Component.m_237110_("message.biotracesmartid.bounty_paused", data.targetName()),
                false
        );
        PlayerID.LOGGER.info("Bounty on {} paused after disconnect grace", data.targetName());
    }

    // Ends a bounty whose time ran out since the last tick, or while the server was stopped, with its
    // expiry announcement and the cooldown if none is running.
    private static void resolveStaleBountyState(MinecraftServer server, BountySavedData data, long now, long cooldownMs) {
        if (data.targetId() == null || data.hasActiveBounty(now)) {
            return;
        }
        // If a cooldown is still running, the target is dropped quietly, without an announcement
        // and without resetting that cooldown.
        if (!data.isOnCooldown(now)) {
            expireBounty(server, data, now, cooldownMs);
        } else {
            data.clearActiveBounty();
        }
    }

    /**
     * True only while the bounty counts as active, so a lapsed but uncleared target is not
     * reported.
     */
    public static boolean isBountyTarget(ServerPlayer player) {
        long now = System.currentTimeMillis();
        BountySavedData data = BountySavedData.get(player.f_8924_);
        return data.hasActiveBounty(now) && player.m_20148_().equals(data.targetId());
    }

    /**
     * Only records the first disconnect time and rebroadcasts so clients see the target offline;
     * the pause itself is decided later by handleOfflineTarget.
     */
    public static void onTargetDisconnect(ServerPlayer player) {
        long now = System.currentTimeMillis();
        BountySavedData data = BountySavedData.get(player.f_8924_);
        if (!data.hasActiveBounty(now) || !player.m_20148_().equals(data.targetId())) {
            return;
        }
        data.markTargetDisconnected(now);
        broadcastBounty(player.f_8924_);
        PlayerID.LOGGER.info("Bounty target {} disconnected", player.m_36316_().getName());
    }

    public static void onTargetReconnect(ServerPlayer player) {
        long now = System.currentTimeMillis();
        BountySavedData data = BountySavedData.get(player.f_8924_);
        if (!data.hasActiveBounty(now) || !player.m_20148_().equals(data.targetId())) {
            return;
        }
        // A paused bounty gets its frozen time back as a new end time. An unpaused one, still
        // inside the grace window, only clears the disconnect mark, so any later disconnect starts
        // a new grace period.
        boolean resumed = data.isBountyPaused();
        if (resumed) {
            data.resumeBounty(now);
            player.m_213846_(Component.m_237110_("message.biotracesmartid.bounty_resumed_target",
                    formatRemaining(data.remainingMs(now))));
            player.f_8924_.m_6846_().m_240416_(
                    Component.m_237110_("message.biotracesmartid.bounty_resumed", player.m_36316_().getName()),
                    false
            );
            PlayerID.LOGGER.info("Bounty on {} resumed with {} ms remaining", player.m_36316_().getName(), data.remainingMs(now));
        } else {
            data.markTargetOnline();
        }
        broadcastBounty(player.f_8924_);
    }

    public static void onBountyClaimed(ServerPlayer killer, ServerPlayer victim) {
        long now = System.currentTimeMillis();
        BountySavedData data = BountySavedData.get(killer.f_8924_);
        // Kills of anyone other than the active target are ignored.
        if (!data.hasActiveBounty(now) || !victim.m_20148_().equals(data.targetId())) {
            return;
        }
        PlayerScoreSavedData.get(killer.f_8924_).recordBountyKill(killer);
        // Cooldown runs from the claim time: a 600000 ms cooldown claimed at t=1000 blocks new
        // bounties until t=601000.
        data.clearBounty(now + ModConfig.bountyCooldownMs());
        broadcastBounty(killer.f_8924_);
        killer.f_8924_.m_6846_().m_240416_(
                Component.m_237110_("message.biotracesmartid.bounty_claimed",
                        killer.m_36316_().getName(),
                        victim.m_36316_().getName()),
                false
        );
        PlayerID.LOGGER.info("Bounty on {} claimed by {}", victim.m_36316_().getName(), killer.m_36316_().getName());
    }

    public static void syncToPlayer(ServerPlayer player) {
        NetworkHandler.sendToPlayer(buildSyncPacket(player.f_8924_), player);
    }

    /**
     * Replaces any current bounty without announcing its end and cancels the cooldown, then starts
     * a full-duration bounty on the given player without the minimum-player check.
     */
    public static void forceStartBounty(MinecraftServer server, ServerPlayer target) {
        BountySavedData data = BountySavedData.get(server);
        data.clearActiveBounty();
        data.clearCooldown();
        long now = System.currentTimeMillis();
        data.startBounty(target.m_20148_(), target.m_36316_().getName(), now + ModConfig.bountyDurationMs());
        announceBountyStarted(server, target);
        broadcastBounty(server);
        PlayerID.LOGGER.info("Admin bounty started on {}", target.m_36316_().getName());
    }

    /**
     * Returns null and changes nothing when the list is empty; otherwise returns the chosen target
     * so the caller can report it.
     */
    public static ServerPlayer forceRandomBounty(MinecraftServer server) {
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) {
            return null;
        }
        ServerPlayer target = players.get(ThreadLocalRandom.current().nextInt(players.size()));
        forceStartBounty(server, target);
        return target;
    }

    /**
     * Returns false when no bounty is active, leaving any cooldown untouched; otherwise ends it
     * like an expiry, but with a stop message.
     */
    public static boolean forceStopBounty(MinecraftServer server) {
        long now = System.currentTimeMillis();
        BountySavedData data = BountySavedData.get(server);
        if (!data.hasActiveBounty(now)) {
            return false;
        }
        // The name must be read before clearBounty resets it to empty.
        String name = data.targetName();
        data.clearBounty(now + ModConfig.bountyCooldownMs());
        broadcastBounty(server);
        if (!name.isEmpty()) {
            server.m_6846_().m_240416_(
                    Component.m_237110_("message.biotracesmartid.bounty_stopped", name),
                    false
            );
        }
        PlayerID.LOGGER.info("Bounty on {} stopped by admin", name);
        return true;
    }

    private static void startRandomBounty(MinecraftServer server, BountySavedData data, List<ServerPlayer> players, long now) {
        ServerPlayer target = players.get(ThreadLocalRandom.current().nextInt(players.size()));
        data.startBounty(target.m_20148_(), target.m_36316_().getName(), now + ModConfig.bountyDurationMs());
        announceBountyStarted(server, target);
        broadcastBounty(server);
        PlayerID.LOGGER.info("Bounty started on {}", target.m_36316_().getName());
    }

    private static void announceBountyStarted(MinecraftServer server, ServerPlayer target) {
        server.m_6846_().m_240416_(
                Component.m_237110_("message.biotracesmartid.bounty_started", target.m_36316_().getName()),
                false
        );
        target.m_213846_(Component.m_237115_("message.biotracesmartid.bounty_target_warning"));
    }

    /**
     * The name is captured before clearing. The cooldown starts at now. The log line shows the
     * configured minutes rather than the cooldownMs argument.
     */
    private static void expireBounty(MinecraftServer server, BountySavedData data, long now, long cooldownMs) {
        String name = data.targetName();
        data.clearBounty(now + cooldownMs);
        broadcastBounty(server);
        if (!name.isEmpty()) {
            server.m_6846_().m_240416_(
                    Component.m_237110_("message.biotracesmartid.bounty_expired", name),
                    false
            );
        }
        PlayerID.LOGGER.info("Bounty on {} expired, cooldown {} minutes", name, ModConfig.bountyCooldownMinutes);
    }

    /**
     * Builds one packet and sends that same instance to each listed player.
     */
    private static void broadcastBounty(MinecraftServer server) {
        SyncBountyPacket packet = buildSyncPacket(server);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            NetworkHandler.sendToPlayer(packet, player);
        }
    }

    /**
     * Reads the data and the clock itself instead of taking them from the caller. For a paused
     * bounty the expiry is projected as now plus the frozen time: 240000 ms frozen at now=1000
     * gives 241000.
     */
    private static SyncBountyPacket buildSyncPacket(MinecraftServer server) {
        long now = System.currentTimeMillis();
        BountySavedData data = BountySavedData.get(server);
        if (!data.hasActiveBounty(now)) {
            return SyncBountyPacket.inactive();
        }
        boolean targetOffline = server.m_6846_().m_11259_(data.targetId()) == null;
        boolean paused = data.isBountyPaused();
        long remainingMs = data.remainingMs(now);
        long expiresAtMs = paused ? now + remainingMs : data.bountyEndsAtMs();
        return SyncBountyPacket.active(
                data.targetId(),
                data.targetName(),
                expiresAtMs,
                paused,
                targetOffline,
                remainingMs
        );
    }

    // Rounds up to whole seconds and formats as mm:ss.
    private static String formatRemaining(long remainingMs) {
        // Example: 61001 ms becomes 62 s, shown as 01:02; 0 ms stays 00:00.
        long totalSeconds = (remainingMs + 999L) / 1000L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        return String.format("%02d:%02d", minutes, seconds);
    }
}
