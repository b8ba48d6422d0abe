/*
 * Exercises server-side bounties end to end through the host: automatic starts, expiry, disconnect
 * grace and pausing, claims by kill, the admin command, HUD sync on join, and persistence across
 * restarts. Each test drives the game with join, leave, kill, command and tick, then checks
 * BountySavedData, chat lines and the client HUD.
 */
package com.example.examplemod.bounty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.HostTest;
import com.example.examplemod.client.BountyHudManager;
import com.example.examplemod.config.ModConfig;
import com.example.examplemod.stats.PlayerScoreSavedData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class BountyJobsTest extends HostTest {
    /**
     * Reads a score by saving the data into a fresh tag; a player with no entry reads 0.
     */
    private int score(ServerPlayer player) {
        return PlayerScoreSavedData.get(host.server).m_7176_(new CompoundTag()).m_128451_(player.m_20148_().toString());
    }

    @Test
    void ticksStartARandomBountyOnlyWithEnoughPlayersAndNoCooldown() {
        // Steve alone is below bountyMinOnlinePlayers of 2, so the tick starts nothing; once Alex
        // joins, the next tick picks one of them.
        host.join("Steve");
        host.tick();
        assertNull(bounty().targetId());
        ServerPlayer alex = host.join("Alex");
        host.tick();
        ServerPlayer target = host.server.m_6846_().m_11259_(bounty().targetId());
        assertTrue(chat(alex).contains("A bounty is on " + target.m_36316_().getName() + "!"));
        assertTrue(chat(target).contains("You are the bounty target."));
        assertEquals(target.m_20148_(), BountyHudManager.getActive().targetId());
        // stop sets a cooldown, so the next tick must not start another bounty even with two
        // players online.
        host.command(host.console, "bounty stop");
        host.tick();
        assertNull(bounty().targetId());
    }

    @Test
    void aBountyThatRanOutExpiresOnTheNextTickWithTheCooldown() {
        ServerPlayer alex = host.join("Alex");
        host.join("Steve");
        host.command(host.console, "bounty start Alex");
        // The command starts a normal bounty, and startBounty then overwrites it with an end 1 ms
        // in the past, so the next tick finds it has run out.
        bounty().startBounty(alex.m_20148_(), "Alex", now() - 1L);
        host.tick();
        assertTrue(chat(alex).contains("The bounty on Alex has expired."));
        assertTrue(bounty().targetId() == null && bounty().isOnCooldown(now()));
        assertNull(BountyHudManager.getActive());
    }

    @Test
    void anAbsentTargetKeepsItsEndWithinGraceThenPausesAndResumesOnReturn() {
        ServerPlayer steve = host.join("Steve");
        host.command(host.console, "bounty start " + host.join("Alex").m_36316_().getName());
        long end = bounty().bountyEndsAtMs();
        // The second player to join, Alex, leaves; within the 60 s grace the tick neither pauses
        // the bounty nor moves its end.
        host.leave(host.server.m_6846_().m_11314_().get(1));
        assertTrue(bounty().targetDisconnectedAtMs() > 0L);
        host.tick();
        assertFalse(bounty().isBountyPaused());
        // Rejoining within the grace period clears the disconnect time and keeps the original end.
        ServerPlayer alex = host.join("Alex");
        assertEquals(0L, bounty().targetDisconnectedAtMs());
        assertEquals(end, bounty().bountyEndsAtMs());

        host.leave(alex);
        // With a grace of 0 the next tick pauses the bounty at once and freezes the time left,
        // which the HUD then receives.
        ModConfig.bountyDisconnectGraceSeconds = 0;
        host.tick();
        long frozen = bounty().pausedRemainingMs();
        assertTrue(bounty().isBountyPaused() && frozen > 0L);
        assertTrue(chat(steve).contains("The bounty on Alex is paused"));
        assertEquals(frozen, BountyHudManager.getActive().remainingMs());
        alex = host.join("Alex");
        // On return the end is rebuilt from the frozen time, so the remaining time matches it
        // within a second; almost none of the 15 minutes has passed, so the message shows 15:00.
        assertTrue(Math.abs(bounty().remainingMs(now()) - frozen) < 1_000L && !bounty().isBountyPaused());
        assertTrue(chat(steve).contains("Alex is back."));
        assertTrue(chat(alex).contains("Your bounty resumes with 15:00 left."));
    }

    @Test
    void killingTheTargetScoresForTheKillerAndKillingAnyoneElseDoesNothing() {
        ServerPlayer steve = host.join("Steve");
        ServerPlayer alex = host.join("Alex");
        ServerPlayer sam = host.join("Sam");
        host.command(host.console, "bounty start Alex");
        // Steve killing Sam and Alex killing himself both leave the bounty on Alex; only Steve's
        // kill of Alex claims it, adding bountyKillScore to his score.
        host.kill(steve, sam);
        host.kill(alex, alex);
        assertEquals("Alex", bounty().targetName());
        host.kill(steve, alex);
        assertEquals(ModConfig.bountyKillScore, score(steve));
        assertTrue(chat(sam).contains("Steve claimed the bounty on Alex!"));
        assertTrue(bounty().targetId() == null && bounty().isOnCooldown(now()));
    }

    @Test
    void adminCommandsStartReplaceAndStopAndFailWithoutPlayersBountyOrPermission() {
        List<String> failures = new ArrayList<>();
        // An admin at level 2 whose failure messages are collected, so the translated errors can
        // be checked in order.
        CommandSourceStack admin = new CommandSourceStack(host.server, 2, message -> failures.add(message.getString()));
        // random fails with no player online, and stop fails with Alex online but no bounty
        // running.
        assertEquals(0, host.command(admin, "bounty random"));
        ServerPlayer alex = host.join("Alex");
        assertEquals(0, host.command(admin, "bounty stop"));
        assertEquals(List.of("No player is online.", "There is no active bounty."), failures);
        // A level-1 source cannot reach start, so no bounty begins.
        assertEquals(0, host.command(new CommandSourceStack(host.server, 1, message -> { }), "bounty start Alex"));
        assertNull(bounty().targetId());

        // Forced starts ignore the minimum player count and a running cooldown: with 5 players
        // required, a minute of cooldown and only Alex online, start still succeeds, and a second
        // start replaces it.
        ModConfig.bountyMinOnlinePlayers = 5;
        bounty().clearBounty(now() + 60_000L);
        assertEquals(1, host.command(admin, "bounty start Alex"));
        host.join("Steve");
        assertEquals(1, host.command(admin, "bounty start Steve"));
        assertEquals("Steve", bounty().targetName());
        assertEquals(1, host.command(admin, "bounty random"));
        assertEquals(1, host.command(admin, "bounty stop"));
        assertTrue(chat(alex).contains("An admin stopped the bounty on") && bounty().isOnCooldown(now()));
    }

    @Test
    void aPlayerWhoJoinsDuringABountyGetsItOnTheHud() {
        host.join("Alex");
        host.command(host.console, "bounty start Alex");
        // The HUD client is Steve, who has not joined yet, so nothing arrives until his login
        // sync.
        assertNull(BountyHudManager.getActive());
        host.join("Steve");
        assertEquals("Alex", BountyHudManager.getActive().targetName());
    }

    @Test
    void bountiesCooldownsAndScoresSurviveARestart() throws Exception {
        ServerPlayer steve = host.join("Steve");
        ServerPlayer alex = host.join("Alex");
        host.command(host.console, "bounty start Alex");
        // The claim sets a cooldown and a score, and both must match after a stop and restart.
        host.kill(steve, alex);
        long cooldown = bounty().cooldownEndsAtMs();
        host.stop();
        host = restart();
        assertEquals(cooldown, bounty().cooldownEndsAtMs());
        assertEquals(ModConfig.bountyKillScore, score(steve));

        bounty().startBounty(alex.m_20148_(), "Alex", now() + 60_000L);
        // A paused bounty keeps its target and its frozen 42000 ms across a restart.
        bounty().pauseBounty(42_000L);
        host.stop();
        host = restart();
        assertEquals(alex.m_20148_(), bounty().targetId());
        assertEquals(42_000L, bounty().pausedRemainingMs());

        // One that ran out while the server was stopped gets the cooldown, not a successor.
        bounty().startBounty(alex.m_20148_(), "Alex", now() - 1L);
        host.stop();
        host = restart();
        host.join("Steve");
        host.join("Alex");
        host.tick();
        assertTrue(bounty().targetId() == null && bounty().isOnCooldown(now()));
    }

    @Test
    void isBountyTargetHoldsForTheTargetOfARunningOrPausedBounty() {
        ServerPlayer steve = host.join("Steve");
        ServerPlayer alex = host.join("Alex");
        host.command(host.console, "bounty start Alex");
        assertTrue(BountyManager.isBountyTarget(alex) && !BountyManager.isBountyTarget(steve));
        // Pausing keeps Alex as the target; only stop ends it.
        bounty().pauseBounty(1_000L);
        assertTrue(BountyManager.isBountyTarget(alex));
        host.command(host.console, "bounty stop");
        assertFalse(BountyManager.isBountyTarget(alex));
    }
}
