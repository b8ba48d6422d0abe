package com.example.examplemod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a player's face from the skin the client knows for them, else the default skin for that UUID.
 */
public final class PlayerPreviewRenderer {
    private PlayerPreviewRenderer() {
    }

    public static void render2DHead(GuiGraphics graphics, UUID playerId, int x, int y, int width, int height, float alpha) {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        PlayerInfo info = connection != null ? connection.m_104949_(playerId) : null;
        ResourceLocation skin = info != null ? info.m_105337_() : DefaultPlayerSkin.m_118627_(playerId);

        RenderSystem.enableBlend();
        graphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);
        // The face, then the hat layer over it: 8x8 each at v 8 of the 64x64 skin.
        graphics.m_280411_(skin, x, y, width, height, 8.0F, 8.0F, 8, 8, 64, 64);
        graphics.m_280411_(skin, x, y, width, height, 40.0F, 8.0F, 8, 8, 64, 64);
        graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }
}
