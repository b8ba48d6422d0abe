// Stand-in for Minecraft 1.20.1: the chat a player reads is kept and printed.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    /** Host side: the chat read, translated. */
    public final List<String> chat = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(profile);
        this.f_8924_ = server;
    }

    public void m_213846_(Component message) {
        String line = message.getString();
        chat.add(line);
        System.out.println("[chat to " + m_36316_().getName() + "] " + line);
    }
}
