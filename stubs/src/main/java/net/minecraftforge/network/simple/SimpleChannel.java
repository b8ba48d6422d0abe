// Stand-in for Forge 1.20.1: send encodes the packet into a buffer; where the target is the client's own
// player, the client decodes it and runs its handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, BiConsumer<Object, PacketDistributor.PacketTarget>> senders = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        senders.put(type, (packet, target) -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(packet), buffer);
            Minecraft client = Minecraft.m_91087_();
            // Index and direction go unused, packets for other players are dropped and the handler
            // runs on the sender's thread; Forge sends over the player's connection.
            if (client.f_91074_ != null && client.f_91074_.m_20148_().equals(target.player().m_20148_())) {
                NetworkEvent.Context context = new NetworkEvent.Context();
                handler.accept(decoder.apply(buffer), () -> context);
            }
        });
    }

    public <M> void send(PacketDistributor.PacketTarget target, M packet) {
        senders.get(packet.getClass()).accept(packet, target);
    }
}
