/*
 * Base class for the tests. Before each test it resets the config values that tests change and the
 * HUD, then starts a host on a temporary world made for that test. restart reuses the same
 * directory, so saved data outlives it. The helpers read the bounty data, a player's chat and the
 * clock.
 */
package com.example.examplemod;

import com.example.examplemod.bounty.BountySavedData;
import com.example.examplemod.client.BountyHudManager;
import com.example.examplemod.config.ModConfig;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

// Each test starts as the game does: the stand-in host constructs PlayerID; Steve is the client.
public abstract class HostTest {
    @TempDir
    protected Path world;
    protected Host host;

    @BeforeEach
    void startGame() throws Exception {
        ModConfig.bountyMinOnlinePlayers = 2;
        ModConfig.bountyDisconnectGraceSeconds = 60;
        // Cleared first so no HUD state from an earlier test carries over.
        BountyHudManager.clear();
        host = restart();
    }

    protected Host restart() throws Exception {
        return new Host(world, PlayerID.class.getName(), "Steve");
    }

    protected BountySavedData bounty() {
        return BountySavedData.get(host.server);
    }

    protected static String chat(ServerPlayer player) {
        return String.join("\n", player.chat);
    }

    protected static long now() {
        return System.currentTimeMillis();
    }
}
