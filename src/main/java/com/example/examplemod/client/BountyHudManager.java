/*
 * Holds the client's one active bounty and the panel's expanded flag in static state shared by
 * every caller. update replaces the bounty but keeps the original start time when the target is
 * unchanged. getActive hides an expired bounty lazily: on the first read after the wall clock
 * passes expiresAtMs it drops the bounty and resets the flag. isBountyTarget goes through
 * getActive, so it applies the same expiry. The nested record gives remaining time from a frozen
 * value while paused and from the clock otherwise.
 */
package com.example.examplemod.client;

import com.example.examplemod.config.ModConfig;

import java.util.UUID;

import javax.annotation.Nullable;

public final class BountyHudManager {
    @Nullable
    private static ActiveBounty activeBounty;
    /**
     * Only toggleExpanded sets this false; clearing, expiry and a new target all set it back to
     * true.
     */
    private static boolean expanded = true;

    private BountyHudManager() {
    }

    /**
     * displayRemainingMs is read only while paused, where remainingMs returns it instead of
     * counting down from expiresAtMs.
     */
    public static void update(
            UUID targetId,
            String targetName,
            long expiresAtMs,
            boolean paused,
            boolean targetOffline,
            long displayRemainingMs
    ) {
        long activeSinceMs = System.currentTimeMillis();
        // A repeat update for the same target keeps its first startedAtMs, so the start time is
        // not reset. A different target re-expands the panel.
        if (activeBounty != null && activeBounty.targetId().equals(targetId)) {
            activeSinceMs = activeBounty.startedAtMs();
        } else {
            expanded = true;
        }
        // Every field except the start time comes from this call, so paused, offline and expiry
        // always reflect the latest update.
        activeBounty = new ActiveBounty(targetId, targetName, expiresAtMs, activeSinceMs, paused, targetOffline, displayRemainingMs);
    }

    public static void clear() {
        activeBounty = null;
        expanded = true;
    }

    public static boolean isExpanded() {
        return expanded;
    }

    public static void toggleExpanded() {
        expanded = !expanded;
    }

    @Nullable
    public static ActiveBounty getActive() {
        if (activeBounty == null) {
            return null;
        }
        if (activeBounty.paused()) {
            return activeBounty;
        }
        // A paused bounty returns earlier and never expires here, even if expiresAtMs is already
        // in the past.
        if (System.currentTimeMillis() >= activeBounty.expiresAtMs()) {
            activeBounty = null;
            expanded = true;
            return null;
        }
        return activeBounty;
    }

    /**
     * Calling getActive can clear an expired bounty as a side effect, so this returns false from
     * the moment the timer runs out.
     */
    public static boolean isBountyTarget(UUID playerId) {
        ActiveBounty bounty = getActive();
        return bounty != null && bounty.targetId().equals(playerId);
    }

    public record ActiveBounty(
            UUID targetId,
            String targetName,
            long expiresAtMs,
            long startedAtMs,
            boolean paused,
            boolean targetOffline,
            long displayRemainingMs
    ) {
        public long remainingMs() {
            if (paused) {
                return displayRemainingMs;
            }
            // Floored at zero so a late read shows no negative time, e.g. expiry at 10,000 and
            // clock at 12,000 gives 0, not -2,000.
            return Math.max(0L, expiresAtMs() - System.currentTimeMillis());
        }

        public long activeSinceMs() {
            // A startedAtMs of zero or less falls back to the start implied by the configured
            // duration, floored at 0.
            if (startedAtMs > 0L) {
                return startedAtMs;
            }
            return Math.max(0L, expiresAtMs() - ModConfig.bountyDurationMs());
        }
    }
}
