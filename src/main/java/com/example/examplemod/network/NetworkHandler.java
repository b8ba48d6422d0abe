/*
 * Creates one Forge SimpleChannel named main under the mod id and registers SyncBountyPacket on it
 * as message 0, for play-to-client only. PlayerID's constructor calls register before any handler
 * can send.
 */
package com.example.examplemod.network;

import com.example.examplemod.PlayerID;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one channel. It carries SyncBountyPacket from the server to a client.
 */
public final class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides must report exactly "1" as the version; a peer with any other string fails the
     * channel handshake.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(PlayerID.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private NetworkHandler() {
    }

    public static void register() {
        CHANNEL.registerMessage(0, SyncBountyPacket.class, SyncBountyPacket::encode, SyncBountyPacket::decode,
                SyncBountyPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void sendToPlayer(SyncBountyPacket packet, ServerPlayer player) {
        // Goes to this one player only, not to everyone online.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
