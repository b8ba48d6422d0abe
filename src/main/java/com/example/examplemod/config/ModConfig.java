/*
 * Holds mutable static bounty settings, which the tests overwrite, and converts the minute and
 * second values to milliseconds.
 */
package com.example.examplemod.config;

/**
 * Bounty settings: plain static values, no config file.
 */
public final class ModConfig {
    public static int bountyKillScore = 100;
    public static int bountyMinOnlinePlayers = 2;
    public static int bountyDurationMinutes = 15;
    public static int bountyCooldownMinutes = 30;
    public static int bountyDisconnectGraceSeconds = 60;

    private ModConfig() {
    }

    public static long bountyDurationMs() {
        // The long literal makes the multiplication 64-bit: 15 minutes gives 900000 ms, and large
        // minute values cannot overflow an int.
        return bountyDurationMinutes * 60_000L;
    }

    public static long bountyCooldownMs() {
        return bountyCooldownMinutes * 60_000L;
    }

    public static long bountyDisconnectGraceMs() {
        return bountyDisconnectGraceSeconds * 1_000L;
    }
}
