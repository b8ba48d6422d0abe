// Stand-in for Minecraft 1.20.1: draws headless on a java.awt canvas through the pose and the GUI
// scale, without text shadows. No textures ship here: each is a blank grey placeholder.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private static final int PLACEHOLDER_TEXTURE = 0xFFB4B4B4;
    private static final java.awt.Font TEXT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);

    /** Host side: each text and texture drawn, in order. */
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D canvas;
    private final double guiScale;
    private final PoseStack pose = new PoseStack();
    private float alpha = 1.0F;

    public GuiGraphics(Graphics2D canvas, double guiScale) {
        this.canvas = canvas;
        this.guiScale = guiScale;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * Only alpha is kept here; the game's setColor also tints by red, green and blue.
     */
    public void m_280246_(float red, float green, float blue, float alpha) {
        this.alpha = alpha;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        prepare(color);
        canvas.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        prepare(color);
        canvas.drawString(text, x, y + 7);
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /**
     * Source coordinates and sizes are ignored here; only the destination rectangle is filled.
     */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        texts.add(texture.toString());
        m_280509_(x, y, x + width, y + height, PLACEHOLDER_TEXTURE);
    }

    private void prepare(int argb) {
        AffineTransform transform = AffineTransform.getScaleInstance(guiScale, guiScale);
        transform.concatenate(pose.transform());
        canvas.setTransform(transform);
        canvas.setFont(TEXT_FONT);
        canvas.setColor(new Color(argb & 0xFFFFFF | Math.round((argb >>> 24) * alpha) << 24, true));
    }
}
