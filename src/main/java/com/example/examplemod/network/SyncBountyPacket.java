/*
 * Carries the bounty state from server to client. encode and decode frame it behind a leading
 * active flag. handle applies it to BountyHudManager, updating or clearing the HUD. A null
 * targetId is the only marker of an inactive packet.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.BountyHudManager;

import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the bounty as the HUD shows it. An inactive one has no target, carries nothing else and
 * clears the HUD.
 */
public record SyncBountyPacket(
        @Nullable UUID targetId,
        String targetName,
        long expiresAtMs,
        boolean paused,
        boolean targetOffline,
        long remainingMs
) {
    public static SyncBountyPacket inactive() {
        return new SyncBountyPacket(null, "", 0L, false, false, 0L);
    }

    public static SyncBountyPacket active(UUID targetId, String targetName, long expiresAtMs, boolean paused,
                                          boolean targetOffline, long remainingMs) {
        return new SyncBountyPacket(targetId, targetName, expiresAtMs, paused, targetOffline, remainingMs);
    }

    /**
     * A packet built with a null id counts as inactive even if its other fields are set, and none
     * of them is sent.
     */
    public boolean active() {
        return targetId != null;
    }

    public void encode(FriendlyByteBuf buf) {
        // The flag lets an inactive packet cost a single byte and tells decode whether the fields
        // follow.
        buf.writeBoolean(active());
        if (!active()) {
            return;
        }
        buf.m_130077_(targetId);
        buf.m_130070_(targetName);
        buf.writeLong(expiresAtMs);
        buf.writeBoolean(paused);
        buf.writeBoolean(targetOffline);
        buf.writeLong(remainingMs);
    }

    public static SyncBountyPacket decode(FriendlyByteBuf buf) {
        if (!buf.readBoolean()) {
            return inactive();
        }
        // Java evaluates the arguments left to right, the order encode wrote them in.
        return active(buf.m_130259_(), buf.m_130277_(), buf.readLong(), buf.readBoolean(), buf.readBoolean(), buf.readLong());
    }

    public static void handle(SyncBountyPacket packet, Supplier<NetworkEvent.Context> context) {
        // Forge runs handlers on the network thread, so the HUD change is queued to the main
        // client thread.
        context.get().enqueueWork(() -> {
            if (packet.active()) {
                BountyHudManager.update(packet.targetId(), packet.targetName(), packet.expiresAtMs(), packet.paused(),
                        packet.targetOffline(), packet.remainingMs());
            } else {
                BountyHudManager.clear();
            }
        });
        // Marks the packet consumed now, before the queued update has run.
        context.get().setPacketHandled(true);
    }
}
