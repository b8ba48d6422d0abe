// Stand-in for Minecraft 1.20.1.
package net.minecraft.client.multiplayer;

import java.util.UUID;
import java.util.function.Function;

import net.minecraft.world.entity.player.Player;

public class ClientLevel {
    private final Function<UUID, ? extends Player> players;

    public ClientLevel(Function<UUID, ? extends Player> players) {
        this.players = players;
    }

    public Player m_46003_(UUID id) {
        return players.apply(id);
    }
}
