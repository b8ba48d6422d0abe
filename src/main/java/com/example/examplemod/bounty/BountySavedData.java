/*
 * Holds the state of the single bounty as saved data so it survives restarts: target, end time,
 * cooldown end, disconnect time and pause state. get loads it under STORAGE_KEY with load or
 * creates an empty instance. BountyManager drives it through the mutators, each of which calls
 * m_77762_ after changing fields. Times are absolute wall-clock milliseconds except
 * pausedRemainingMs, which is a duration. A null targetId means there is no bounty.
 */
package com.example.examplemod.bounty;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class BountySavedData extends SavedData {
    private static final String STORAGE_KEY = "biotracesmartid_bounty";

    @Nullable
    private UUID targetId;
    private String targetName = "";
    /**
     * Absolute end time; ignored while paused.
     */
    private long bountyEndsAtMs;
    /**
     * Zero means no cooldown, since any current time compares as not below it.
     */
    private long cooldownEndsAtMs;
    /**
     * Zero doubles as the not-disconnected flag.
     */
    private long targetDisconnectedAtMs;
    private boolean bountyPaused;
    /**
     * A duration, not a timestamp; meaningful only while bountyPaused is set.
     */
    private long pausedRemainingMs;

    public static BountySavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                BountySavedData::load,
                BountySavedData::new,
                STORAGE_KEY
        );
    }

    public static BountySavedData get(MinecraftServer server) {
        return get(server.m_129783_());
    }

    @Nullable
    public UUID targetId() {
        return targetId;
    }

    public String targetName() {
        return targetName;
    }

    public long bountyEndsAtMs() {
        return bountyEndsAtMs;
    }

    public long cooldownEndsAtMs() {
        return cooldownEndsAtMs;
    }

    public long targetDisconnectedAtMs() {
        return targetDisconnectedAtMs;
    }

    public boolean isBountyPaused() {
        return bountyPaused;
    }

    public long pausedRemainingMs() {
        return pausedRemainingMs;
    }

    /**
     * While paused the clock is ignored: the bounty stays active as long as frozen time is left.
     */
    public boolean hasActiveBounty(long nowMs) {
        if (targetId == null) {
            return false;
        }
        if (bountyPaused) {
            return pausedRemainingMs > 0L;
        }
        return nowMs < bountyEndsAtMs;
    }

    public boolean isOnCooldown(long nowMs) {
        return nowMs < cooldownEndsAtMs;
    }

    public long remainingMs(long nowMs) {
        if (targetId == null) {
            return 0L;
        }
        if (bountyPaused) {
            return pausedRemainingMs;
        }
        return Math.max(0L, bountyEndsAtMs - nowMs);
    }

    /**
     * Starting clears any cooldown and pause state; a null name is stored as Unknown.
     */
    public void startBounty(UUID targetId, String targetName, long endsAtMs) {
        this.targetId = targetId;
        this.targetName = targetName == null ? "Unknown" : targetName;
        this.bountyEndsAtMs = endsAtMs;
        this.cooldownEndsAtMs = 0L;
        clearDisconnectState();
        m_77762_();
    }

    /**
     * Unlike clearActiveBounty, this also sets the cooldown end passed in.
     */
    public void clearBounty(long cooldownEndsAtMs) {
        this.targetId = null;
        this.targetName = "";
        this.bountyEndsAtMs = 0L;
        this.cooldownEndsAtMs = cooldownEndsAtMs;
        clearDisconnectState();
        m_77762_();
    }

    /**
     * Leaves the cooldown as it is.
     */
    public void clearActiveBounty() {
        this.targetId = null;
        this.targetName = "";
        this.bountyEndsAtMs = 0L;
        clearDisconnectState();
        m_77762_();
    }

    public void clearCooldown() {
        this.cooldownEndsAtMs = 0L;
        m_77762_();
    }

    /**
     * Keeps the first disconnect time, so repeated calls do not push the grace window back.
     */
    public void markTargetDisconnected(long nowMs) {
        if (targetDisconnectedAtMs == 0L) {
            targetDisconnectedAtMs = nowMs;
            m_77762_();
        }
    }

    public void markTargetOnline() {
        if (targetDisconnectedAtMs != 0L) {
            targetDisconnectedAtMs = 0L;
            m_77762_();
        }
    }

    public void pauseBounty(long remainingMs) {
        this.bountyPaused = true;
        this.pausedRemainingMs = Math.max(0L, remainingMs);
        m_77762_();
    }

    /**
     * Turns the frozen duration back into an end time: 240000 ms left, resumed at t=500000, ends
     * at t=740000.
     */
    public void resumeBounty(long nowMs) {
        if (!bountyPaused) {
            return;
        }
        this.bountyEndsAtMs = nowMs + pausedRemainingMs;
        this.bountyPaused = false;
        this.pausedRemainingMs = 0L;
        this.targetDisconnectedAtMs = 0L;
        m_77762_();
    }

    private void clearDisconnectState() {
        this.targetDisconnectedAtMs = 0L;
        this.bountyPaused = false;
        this.pausedRemainingMs = 0L;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        if (targetId != null) {
            tag.m_128362_("TargetId", targetId);
            tag.m_128359_("TargetName", targetName);
            tag.m_128356_("BountyEndsAt", bountyEndsAtMs);
            tag.m_128356_("TargetDisconnectedAt", targetDisconnectedAtMs);
            tag.m_128379_("BountyPaused", bountyPaused);
            tag.m_128356_("PausedRemainingMs", pausedRemainingMs);
        }
        tag.m_128356_("CooldownEndsAt", cooldownEndsAtMs);
        return tag;
    }

    private static BountySavedData load(CompoundTag tag) {
        BountySavedData data = new BountySavedData();
        // Without TargetId the fields keep their defaults: no target, empty name, not paused.
        if (tag.m_128403_("TargetId")) {
            data.targetId = tag.m_128342_("TargetId");
            data.targetName = tag.m_128461_("TargetName");
            data.bountyEndsAtMs = tag.m_128454_("BountyEndsAt");
            data.targetDisconnectedAtMs = tag.m_128454_("TargetDisconnectedAt");
            data.bountyPaused = tag.m_128471_("BountyPaused");
            data.pausedRemainingMs = tag.m_128454_("PausedRemainingMs");
        }
        data.cooldownEndsAtMs = tag.m_128454_("CooldownEndsAt");
        return data;
    }
}
