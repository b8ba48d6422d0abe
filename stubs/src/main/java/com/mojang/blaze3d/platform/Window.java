// Stand-in for Minecraft 1.20.1: a window size and GUI scale, no real window.
package com.mojang.blaze3d.platform;

public class Window {
    public final int width;
    public final int height;
    public double guiScale;

    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int m_85446_() {
        return (int) Math.ceil(height / guiScale);
    }

    public double m_85449_() {
        return guiScale;
    }
}
