// Stand-in for Minecraft 1.20.1.
package net.minecraft.client.multiplayer;

import java.util.UUID;
import java.util.function.Function;

import net.minecraft.world.entity.player.Player;

public class ClientPacketListener {
    private final Function<UUID, ? extends Player> players;

    public ClientPacketListener(Function<UUID, ? extends Player> players) {
        this.players = players;
    }

    public PlayerInfo m_104949_(UUID id) {
        Player player = players.apply(id);
        // Builds a new PlayerInfo on each call, unlike Minecraft, which returns its stored
        // tab-list entry.
        return player == null ? null : new PlayerInfo(player.m_36316_());
    }
}
